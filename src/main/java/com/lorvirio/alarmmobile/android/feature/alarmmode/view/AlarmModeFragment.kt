/*
 * Implements AlarmModeView over the alarm_mode_header layout so the presenter can drive the alarm
 * mode header. The presenter toggles the confirm, false-alarm and clear buttons, the status text
 * and its pulse animation, the countdown timer and the list of triggered alarms. Each button click
 * gives haptic feedback, then calls back into the presenter. Responses go to MainActivity's alarm
 * mode behavior. Opening the cancel/verify screen first hides the header, then pushes that screen
 * as a new fragment.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.view

import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.databinding.AlarmModeAlarmItemBinding
import com.lorvirio.alarmmobile.android.databinding.AlarmModeHeaderBinding
import com.lorvirio.alarmmobile.android.feature.alarmmode.presenter.AlarmModePresenter
import com.lorvirio.alarmmobile.android.feature.alarmmode.presenter.AlarmModePresenterImpl
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservice.AlarmModeClient
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.adapters.CancelVerifyFeatureScreenEnum
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.featurescreen.CancelVerifyAlarmFeatureScreen
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.AlarmPresentable
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.commonui.animation.ProgressPulseAnimation
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class AlarmModeFragment :
    AlarmMvpFragment<AlarmModeClient, AlarmModeView, AlarmModePresenter>(R.layout.alarm_mode_header),
    AlarmModeView {

    /**
     * Binding for the layout passed to the base constructor; every view method reads its widgets
     * through it.
     */
    private val alarmModeViewBinding by viewBinding(AlarmModeHeaderBinding::bind)

    override fun performAlarmModeBehavior(response: BaseResponse) {
        // The safe cast and the null-safe calls mean the response is dropped without error when
        // the host is not a MainActivity or it has no alarm mode behavior.
        val mainActivity = activity as? MainActivity
        mainActivity?.alarmModeBehavior?.performBehavior(response)
    }

    override fun hideButtons() {
        alarmModeViewBinding.alarmModeConfirm.visibility = View.GONE
        alarmModeViewBinding.alarmModeDeny.visibility = View.GONE
        alarmModeViewBinding.alarmModeClear.visibility = View.GONE
        // Hiding the buttons also hides the countdown timer, so the header shows no action
        // controls afterwards.
        showCountdownTimer(false)
    }

    override fun showDisarmingMessage(show: Boolean, disarming: Boolean, animationKey: Int?) {
        with(alarmModeViewBinding.alarmModeStatusText) {
            visibility = if (show) View.VISIBLE else View.GONE
            // The text is chosen even when the message is hidden: disarming gives the disarming
            // string, otherwise the clearing string.
            text = resources.getString(
                if (disarming) {
                    R.string.alarm_mode_disarming
                } else {
                    R.string.alarm_mode_clearing
                }
            )

            // Because with is inline, this return leaves showDisarmingMessage itself, so without a
            // key only visibility and text change and no animation is started or stopped.
            if (animationKey == null) return

            when {
                show -> {
                    // Showing creates a fresh pulse animation on the status text and registers it
                    // under animationKey, so a later hide call with the same key can stop it.
                    val animation = ProgressPulseAnimation(this)
                    registerAnimation(animationKey, animation)
                    animation.start()
                }
                else -> stopAnimation(animationKey)
            }
        }
    }

    override fun showConfirmAlarmButton(show: Boolean) {
        with(alarmModeViewBinding.alarmModeConfirm) {
            if (show) {
                visibility = View.VISIBLE
                // The listener is set each time the button is shown; hiding only sets GONE and
                // leaves the listener in place.
                setOnClickListener {
                    performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    presenter.onConfirmAlarmClicked()
                }
            } else {
                visibility = View.GONE
            }
        }
    }

    override fun showFalseAlarmButton(show: Boolean) {
        with(alarmModeViewBinding.alarmModeDeny) {
            if (show) {
                visibility = View.VISIBLE
                setOnClickListener {
                    performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    presenter.onFalseAlarmClicked()
                }
            } else {
                visibility = View.GONE
            }
        }
    }

    override fun showDisarmToCancelButton(alarmIds: ArrayList<Int>?, disarmToCancel: Boolean) {
        // Confirm and deny are hidden but the timer is left unchanged, so only the clear button
        // appears among the actions.
        alarmModeViewBinding.alarmModeConfirm.visibility = View.GONE
        alarmModeViewBinding.alarmModeDeny.visibility = View.GONE

        with(alarmModeViewBinding.alarmModeClear) {
            text = resources.getString(
                if (disarmToCancel) {
                    R.string.alarm_mode_disarm_to_clear
                } else {
                    R.string.alarm_mode_clear_alarms
                }
            )
            visibility = View.VISIBLE
            setOnClickListener {
                performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                // alarmIds is captured as passed, possibly null, and handed to the presenter on
                // each click.
                presenter.onDisarmToCancelClicked(alarmIds)
            }
        }
    }

    override fun hideDisarmToCancelButton() {
        alarmModeViewBinding.alarmModeClear.visibility = View.GONE
    }

    override fun showCountdownTimer(show: Boolean) {
        // GONE rather than INVISIBLE, so the hidden timer takes no layout space.
        alarmModeViewBinding.timerText.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun updateTimerText(timeRemaining: String) {
        alarmModeViewBinding.timerText.text =
            resources.getString(R.string.time_remaining_with_time, timeRemaining)
    }

    /**
     * Each call builds a presenter with the application and a new MultiSystemAccessManager.
     */
    override fun createPresenter(): AlarmModePresenter =
        AlarmModePresenterImpl(
            application = alarmApplication,
            msaManager = MultiSystemAccessManager()
        )

    override fun shouldUpdateForProperties() = false

    override fun setAlarmDescriptions(alarmDescriptions: ArrayList<AlarmPresentable>?) {
        with(alarmModeViewBinding.alarmModeAlarmList) {
            // Rows are rebuilt from scratch on every call, so repeated calls never stack duplicate
            // rows.
            removeAllViews()
            if (!alarmDescriptions.isNullOrEmpty()) {
                alarmDescriptions.forEach { alarm ->
                    val alarmModeAlarmItemBinding = AlarmModeAlarmItemBinding.inflate(
                        LayoutInflater.from(context),
                        this,
                        false
                    )
                    // The time uses the device's 24-hour setting; for example, the same alarm
                    // reads as 14:05 or 2:05 PM.
                    val formattedDate = AlarmDateUtils.getTimeFormatted(
                        alarm.date.time,
                        false,
                        BaseDateUtils.is24HourFormat(context)
                    )
                    alarmModeAlarmItemBinding.alarmModeAlarmText.text =
                        resources.getString(
                            R.string.alarm_mode_alarm_description,
                            alarm.primaryText,
                            formattedDate
                        )
                    // Each row is inflated without attaching, then added here, giving one row per
                    // alarm in list order.
                    addView(alarmModeAlarmItemBinding.root)
                }
                visibility = View.VISIBLE
            }
            // Two alarms give two rows and a visible header. A null or empty list clears the rows
            // and hides the whole header, while the list's own visibility is left as it was.
            alarmModeViewBinding.root.visibility =
                if (alarmDescriptions == null || alarmDescriptions.isEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
        }
    }

    override fun launchCancelVerifyScreen(cancelVerifyFeature: CancelVerifyFeatureScreenEnum) {
        // The buttons and header are hidden before the cancel/verify screen is pushed, so they are
        // not left visible behind it.
        hideButtons()
        alarmModeViewBinding.root.visibility = View.GONE
        startNewFragment(
            CancelVerifyAlarmFeatureScreen.newInstance(cancelVerifyFeature, true),
            true,
            true
        )
    }
}
