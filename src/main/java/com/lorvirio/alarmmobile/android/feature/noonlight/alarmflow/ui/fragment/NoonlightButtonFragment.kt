/*
 * Hosts the safety button screen as a passive view. Input from the panic button hold and release,
 * the PIN field, the action bar buttons and the menu is forwarded to the presenter. The presenter
 * then calls back into the show methods to switch among three states: a ready state, an active
 * held-button state and a timed PIN-entry state. The check-in toggle decides whether the
 * plan-ahead button, the inline alert and the check-in handling in onStart are used, or whether
 * the guide button is shown instead. The fragment owns a single countdown timer. It is created on
 * the first PIN-entry call and released in the ready state and when the view is destroyed.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.Menu
import android.view.MenuInflater
import android.view.View

import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.databinding.NoonlightButtonFragmentBinding
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.location.NoonlightLocationUpdatesManager
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.presenter.NoonlightButtonPresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.presenter.NoonlightButtonPresenterImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.ui.view.NoonlightButtonView
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.util.NoonlightButtonNavDestination
import com.lorvirio.alarmmobile.android.feature.noonlight.debug.SafetyButtonCheckInToggle
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.customview.NoonlightPanicButton
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.extensions.showKeyboard
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.SafetyButtonTimelineActivity
import com.lorvirio.alarmmobile.commonui.compose.theme.setContentAndTheme
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.compose.SBOpInlineAlert
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInOperation
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.InputFieldTextChangedListener
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.SafetyButtonEnterPinCountDownTimer
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.SafetyButtonPinPasswordTransformationMethod
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

/**
 * Main Safety Button view.
 */
class NoonlightButtonFragment :
    AlarmMvpFragment<NoonlightClient, NoonlightButtonView, NoonlightButtonPresenter>(R.layout.noonlight_button_fragment),
    NoonlightButtonView {
    private val noonlightButtonViewBinding by viewBinding(NoonlightButtonFragmentBinding::bind)

    /**
     * Non-null only while a PIN countdown is running; showEnterPinState relies on this being reset
     * to null whenever the timer is cancelled, otherwise no new countdown would ever start.
     */
    private var enterPinCountDownTimer: SafetyButtonEnterPinCountDownTimer? = null

    override fun getTitleResource() = com.lorvirio.alarmmobile.feature.safetybutton.R.string.safety_button_card_title

    override fun showHistory(): Boolean = false

    /**
     * These five flags all come from the same presenter query, so full-screen mode hides the
     * title, footer, back arrow and bottom navigation together; the state methods make the
     * activity read them again through updateForFragmentProperties.
     */
    override fun showBottomNavigationView(): Boolean = !presenter.shouldShowFullScreenMode()

    override fun isFullscreen(): Boolean = presenter.shouldShowFullScreenMode()

    override fun hasTitle(): Boolean = !presenter.shouldShowFullScreenMode()

    override fun hidesFooter(): Boolean = presenter.shouldShowFullScreenMode()

    override fun showBackArrow(): Boolean = !presenter.shouldShowFullScreenMode()

    override fun handleBackButton(): Boolean = presenter.handleBackButton()

    override fun usesAndroidPermissionDelegate(): Boolean = true

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        with(noonlightButtonViewBinding) {
            // With the toggle on, the plan-ahead button replaces the guide button, and the
            // how-to-use action moves to the options menu in initOptionsMenu; with it off, the
            // guide button carries that action.
            if (SafetyButtonCheckInToggle.value) {
                actionBarButtons.run {
                    with(guideButton) {
                        isGone = true
                    }

                    with(planAheadButton) {
                        isVisible = true
                        setOnClickListener {
                            presenter.onPlanAheadClicked()
                        }
                    }
                }
            } else {
                actionBarButtons.run {
                    with(guideButton) {
                        isVisible = true
                        setOnClickListener {
                            presenter.onHowToUseClicked()
                        }
                    }

                    with(planAheadButton) {
                        isGone = true
                    }
                }
            }

            // The notes button is shown in both toggle branches.
            with(actionBarButtons) {
                with(notesButton) {
                    isVisible = true
                    setOnClickListener {
                        presenter.onNotesClicked()
                    }
                }
            }

            // Hold and release are only reported; the presenter decides which show method to call
            // next, for example showActiveButtonState on hold.
            noonlightPanicButton.setListener(
                object : NoonlightPanicButton.OnActiveButtonTouchListener {
                    override fun onHold() {
                        presenter.onNoonlightButtonPushed()
                    }

                    override fun onRelease() {
                        presenter.onNoonlightButtonReleased()
                    }
                },
            )

            with(enterPinEditText) {
                // Caps the PIN at four characters and masks what is typed; each text change passes
                // the listener's value to the presenter, which checks the PIN.
                filters = arrayOf(InputFilter.LengthFilter(4))
                transformationMethod = SafetyButtonPinPasswordTransformationMethod()
                addTextChangedListener(InputFieldTextChangedListener { presenter.onPinDigitEntered(it) })
            }

            if (SafetyButtonCheckInToggle.value) {
                // The inline alert exists only when the toggle is on; it recomposes from the
                // presenter state, and remember keyed on the presenter keeps the same acknowledge
                // callback across recompositions.
                with(noonlightButtonViewBinding.checkInOpInlineAlertComposeView) {
                    setContentAndTheme {
                        val state by presenter.state.collectAsStateWithLifecycle()
                        val currentPresenter = presenter
                        SBOpInlineAlert(
                            state = state.inlineAlertModel,
                            onAcknowledge = remember(currentPresenter) { currentPresenter::dismissCheckInOp },
                        )
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        if (SafetyButtonCheckInToggle.value) {
            arguments?.let {
                // An absent key reads as 0, which maps to the first CheckInOperation entry and is
                // acted on only if that entry is SNOOZE or DISMISS; a stored ordinal must be
                // within entries or the lookup throws.
                val ordinal = it.getInt("CHECK_IN_OPERATION_ID_ARG")
                val operation = CheckInOperation.entries[ordinal]
                if (
                    operation == CheckInOperation.SNOOZE ||
                    operation == CheckInOperation.DISMISS
                ) {
                    presenter.onCheckInStatusUpdated(operation)
                }
                // Emptying the bundle means later starts no longer see the stored ordinal, so a
                // SNOOZE or DISMISS passed in through newInstance is handled only on the first
                // start.
                it.clear()
            }
            // The status icon is refreshed on every start while the toggle is on, whether or not
            // an operation was passed in.
            presenter.showCheckInStatus()
        }
    }

    override fun initOptionsMenu(
        menu: Menu,
        inflater: MenuInflater,
    ) {
        // The how-to-use item is added only when the toggle hides the guide button, so the action
        // stays reachable in both modes; the settings item is always added.
        if (SafetyButtonCheckInToggle.value) {
            initializeMenuGlyphButton(
                menu,
                Menu.NONE,
                R.string.noonlight_how_to_use_noonlight,
                R.string.noonlight_how_to_use_noonlight,
                GlyphConstants.QUESTION_MARK,
            ) { presenter.onHowToUseClicked() }
        }
        initializeMenuGlyphButton(
            menu,
            com.lorvirio.alarmmobile.commonui.R.id.settings_menu_item,
            R.string.noonlight_settings,
            R.string.noonlight_settings,
            GlyphConstants.COG,
        ) { presenter.onSettingClicked() }
    }

    override fun onDestroyView() {
        // Stops the button animation and drops the countdown before the view goes away, so no
        // timer keeps driving the presenter after the layout is gone.
        with(noonlightButtonViewBinding) {
            with(noonlightPanicButton) {
                stopButtonAnimation()
            }
        }
        enterPinCountDownTimer?.cancel()
        enterPinCountDownTimer = null
        super.onDestroyView()
    }

    /**
     * Ready state: gray background, action bar shown, inactive button, PIN views hidden.
     * Cancelling the timer here lets the next PIN entry start a fresh countdown with its own
     * duration.
     */
    override fun showReadyButtonState() {
        with(noonlightButtonViewBinding) {
            root.setBackgroundResource(com.lorvirio.alarmmobile.commonui.R.color.gray_10)
            actionBarButtons.root.isVisible = true
            with(noonlightPanicButton) {
                isVisible = true
                updateState(isActiveButtonShowing = false)
            }
            updateEnterPinView(showEnterPin = false)
            enterPinCountDownTimer?.cancel()
            enterPinCountDownTimer = null
            // Called after every state switch so the activity reapplies the full-screen and title
            // flags, which may have changed with the presenter's state.
            alarmActivity.updateForFragmentProperties(this@NoonlightButtonFragment)
        }
    }

    /**
     * Active state: blue background, action bar hidden, and the active button with its animation
     * running; any check-in alert is dismissed.
     */
    override fun showActiveButtonState() {
        with(noonlightButtonViewBinding) {
            root.setBackgroundResource(R.color.adc_accent_blue)
            actionBarButtons.root.isGone = true
            noonlightPanicButton.apply {
                isVisible = true
                updateState(isActiveButtonShowing = true)
                startButtonAnimation()
            }
            alarmActivity.updateForFragmentProperties(this@NoonlightButtonFragment)
            presenter.dismissCheckInOp()
        }
    }

    override fun showEnterPinState(millisUntilFinished: Long) {
        with(noonlightButtonViewBinding) {
            root.setBackgroundResource(R.color.adc_accent_blue)
            actionBarButtons.root.isGone = true
            noonlightPanicButton.isGone = true
            // Progress starts at 0 and is then advanced by updateEnterPinCountDownTimerView as the
            // countdown reports through the presenter.
            enterPinProgressBar.progress = 0
            updateEnterPinView(showEnterPin = true)
            alarmActivity.updateForFragmentProperties(this@NoonlightButtonFragment)
            // The keyboard request is posted 100 ms later, after the edit text has been made
            // visible by updateEnterPinView above.
            enterPinEditText.postDelayed({ enterPinEditText.showKeyboard() }, 100L)

            // The timer is created only when none is running. Later calls keep the running countdown, and
            // millisUntilFinished is then ignored.
            if (enterPinCountDownTimer == null) {
                // The timer receives the presenter and the remaining time; it is started first and
                // then stored, so the field is non-null only once the countdown is running.
                SafetyButtonEnterPinCountDownTimer(presenter, millisUntilFinished).apply {
                    start()
                    enterPinCountDownTimer = this
                }
            }
            presenter.dismissCheckInOp()
        }
    }

    override fun showEnterPinView() {
        noonlightButtonViewBinding.enterPinTextView.setText(R.string.noonlight_enter_pin_if_safe)
    }

    override fun showIncorrectPinView() {
        noonlightButtonViewBinding.enterPinTextView.setText(
            com.lorvirio.alarmmobile.feature.safetybutton.R.string.safety_button_incorrect_pin,
        )
    }

    override fun showLocationNotAvailableMessage() {
        showSnackbar(com.lorvirio.alarmmobile.feature.safetybutton.R.string.safety_button_location_services_error)
    }

    override fun showNotificationsNotAvailableMessage() {
        showSnackbar(R.string.safety_button_notifications_permission_error)
    }

    override fun showSnoozedCheckInStatusIcon() {
        with(noonlightButtonViewBinding) {
            // Orange marks a snoozed check-in and blue marks today's, on the same plan-ahead
            // button.
            actionBarButtons.planAheadButton.setStatusColor(R.color.adc_accent_orange)
        }
    }

    override fun showTodayCheckInStatusIcon() {
        with(noonlightButtonViewBinding) {
            actionBarButtons.planAheadButton.setStatusColor(R.color.adc_accent_blue)
        }
    }

    override fun hideCheckInStatusIcon() {
        with(noonlightButtonViewBinding) {
            actionBarButtons.planAheadButton.hideStatus()
        }
    }

    override fun startLocationUpdates() {
        // The location service is reached through the manager instance held for the application,
        // so start and stop act on the same manager even across fragment instances.
        NoonlightLocationUpdatesManager
            .getInstance(alarmApplication)
            .startLocationService()
    }

    override fun stopLocationUpdates() {
        NoonlightLocationUpdatesManager
            .getInstance(alarmApplication)
            .stopLocationService()
    }

    override fun toggleLoadingBar(showLoadingBar: Boolean) {
        if (showLoadingBar) {
            showLoadingBar()
        } else {
            hideLoadingBar()
        }
    }

    override fun updateEnterPinCountDownTimerView(progress: Int) {
        with(noonlightButtonViewBinding) {
            // Receives the countdown progress, which the presenter computes from the timer ticks.
            enterPinProgressBar.progress = progress
        }
    }

    override fun clearEnterPinInput(duration: Long) {
        with(noonlightButtonViewBinding.enterPinEditText) {
            // The clear is posted after duration milliseconds, so the entered digits stay visible
            // until then; a zero duration still defers the clear to a later message.
            postDelayed(
                {
                    setText("")
                },
                duration,
            )
        }
    }

    override fun goToNextFragment(navDestination: NoonlightButtonNavDestination) {
        startNewFragment(
            navDestination.getFragmentInstance(),
            true,
        )
    }

    override fun goToNotesActivity() {
        // When the fragment is detached there is no activity, and the timeline screen is not
        // launched.
        activity?.let {
            val intent = Intent(context, SafetyButtonTimelineActivity::class.java)
            it.startActivity(intent)
        }
    }

    override fun goToDashboard() {
        // Returning to the dashboard means finishing this fragment.
        finishFragment()
    }

    override fun createPresenter(): NoonlightButtonPresenter =
        NoonlightButtonPresenterImpl(
            alarmApplication,
            launchedFromWidget = arguments?.getBoolean("APP_LAUNCHED_FROM_WIDGET") == true,
        )

    private fun updateEnterPinView(showEnterPin: Boolean) {
        with(noonlightButtonViewBinding) {
            enterPinTextView.isVisible = showEnterPin
            enterPinProgressBar.isVisible = showEnterPin
            enterPinEditText.isVisible = showEnterPin
            // The inactive PIN view is shown and hidden together with the PIN entry views.
            inactivePinView.isVisible = showEnterPin
        }
    }

    companion object {
        /**
         * @param checkInOperation a value of the enum [CheckInOperation].
         *
         * @return an instance of [NoonlightButtonFragment] with the provided [CheckInOperation] value.
         */
        fun newInstance(checkInOperation: CheckInOperation) =
            NoonlightButtonFragment().apply {
                arguments =
                    Bundle().apply {
                        // Stored as an ordinal and mapped back in onStart with entries[ordinal],
                        // so the value only keeps its meaning while the enum order stays the same.
                        putInt("CHECK_IN_OPERATION_ID_ARG", checkInOperation.ordinal)
                    }
            }

        /**
         * @param appLaunchedFromWidget a value of the type [Boolean].
         *
         * @return an instance of [NoonlightButtonFragment] with the provided [Boolean] value.
         */
        fun newInstance(appLaunchedFromWidget: Boolean) =
            NoonlightButtonFragment().apply {
                arguments =
                    Bundle().apply {
                        // Read back in createPresenter as launchedFromWidget.
                        putBoolean("APP_LAUNCHED_FROM_WIDGET", appLaunchedFromWidget)
                    }
            }
    }
}
