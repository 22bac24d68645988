/*
 * Runs the arming and disarming command screen: it builds its presenter from the fragment
 * arguments and localized strings, forwards keypad input and the cancel button to that presenter,
 * and draws whatever state the presenter asks for by swapping icons, colors, texts and two
 * progress rings. Timing lives in three pieces of fragment state: a countdown timer that drives
 * the countdown ring, a handler that reports a disarm command timeout, and a handler that closes
 * the screen after a delay. Each is created only while its field is null and is nulled again when
 * cancelled or cleared. onDestroyView and closeArmingView clear all three, so none of them calls
 * the presenter after the view is gone.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.FragmentSendArmingCommandBinding
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.ArmingDelay
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.SendArmingCommandStrings
import com.lorvirio.alarmmobile.android.feature.paneltablet.presenter.SendArmingCommandParams
import com.lorvirio.alarmmobile.android.feature.paneltablet.presenter.SendArmingCommandPresenter
import com.lorvirio.alarmmobile.android.feature.paneltablet.presenter.SendArmingCommandPresenterImpl
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.view.NumericKeypad
import com.lorvirio.alarmmobile.android.feature.security.client.ArmingClient
import com.lorvirio.alarmmobile.android.util.EndSlidingListener
import com.lorvirio.alarmmobile.android.util.animateSlidingDownFromOutsideTop
import com.lorvirio.alarmmobile.android.util.animateSlidingUpToOutsideTop
import com.lorvirio.alarmmobile.commonui.R as CommonR
import com.lorvirio.alarmmobile.commonui.util.setTint
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.util.alarm.ApplicationAlarmStatus
import com.google.android.material.progressindicator.CircularProgressIndicator
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * Acts both as the presenter's view and as the keypad's listener, so keypad events and presenter
 * commands meet in this one class.
 */
class SendArmingCommandFragment : AlarmMvpFragment<ArmingClient, SendArmingCommandView, SendArmingCommandPresenter>(R.layout.fragment_send_arming_command), SendArmingCommandView,
    NumericKeypad.OnValueChangedListener {

    /**
     * Binding for the layout passed to the superclass constructor; every view access below goes
     * through it.
     */
    private val sendArmingCommandFragmentBinding by viewBinding(FragmentSendArmingCommandBinding::bind)

    /**
     * Null means no countdown exists. initAndStartCountdown tests this so that repeated calls do
     * not restart a running countdown.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Created on first use by startTimeoutHandler and nulled by removeTimeoutHandlerCallbacks.
     */
    private var timeoutHandler: Handler? = null
    /**
     * Created on first use by closeArmingViewWithDelay and nulled by
     * removeCloseWithDelayHandlerCallbacks.
     */
    private var closeWithDelayHandler: Handler? = null

    companion object {
        /**
         * The argument keys must match the ones read in createPresenter. The arming state is
         * stored as its int value and turned back into the enum with ArmingStateEnum.fromInt
         * there.
         */
        fun newInstance(selectedPartition: Int, armingState: ArmingStateEnum, selectedArmingOptions: IntArray, armingDelay: ArmingDelay): SendArmingCommandFragment {
            val fragment = SendArmingCommandFragment()
            fragment.arguments = Bundle().apply {
                putInt("EXTRA_SELECTED_PARTITION", selectedPartition)
                putInt("EXTRA_ARMING_STATE", armingState.value)
                putIntArray("EXTRA_SELECTED_ARMING_OPTIONS", selectedArmingOptions)
                putParcelable("EXTRA_ARMING_DELAY", armingDelay)
            }
            fragment.removePresenterFromCacheIfPresent()

            return fragment
        }
    }

    /**
     * Each argument has a fallback for a missing bundle or key: partition 0, UNKNOWN arming state,
     * an empty options array and a default ArmingDelay. A fragment created without newInstance
     * therefore still gets a presenter, built from these defaults.
     */
    override fun createPresenter(): SendArmingCommandPresenter {
        val sendArmingCommandParams = SendArmingCommandParams(
            getAlarmApplication(),
            MultiSystemAccessManager(),
            RequestProcessor(),
            arguments?.getInt("EXTRA_SELECTED_PARTITION", 0) ?: 0,
            ArmingStateEnum.fromInt(arguments?.getInt("EXTRA_ARMING_STATE", ArmingStateEnum.UNKNOWN.value) ?: ArmingStateEnum.UNKNOWN.value),
            arguments?.getIntArray("EXTRA_SELECTED_ARMING_OPTIONS") ?: intArrayOf(),
            arguments?.let {
                // BundleCompat.getParcelable takes the expected class, which gives typed retrieval
                // that works across Android API levels.
                BundleCompat.getParcelable(
                    it,
                    "EXTRA_ARMING_DELAY",
                    ArmingDelay::class.java
                )
            } ?: ArmingDelay(),
            SendArmingCommandStrings(
                getString(R.string.arming_command_message_invalid_code),
                getString(R.string.arming_command_message_code_max_length_reached),
                getString(R.string.arming_command_enter_code_to_disarm),
                getString(R.string.arming),
                getString(R.string.arming_command_label_entry_delay),
                getString(R.string.arming_command_label_exit_delay),
                getString(R.string.arming_command_back_to_home_screen),
                getString(R.string.arming_command_cancel_arming),
                getString(R.string.arming_command_label_disarming),
                getString(R.string.arming_command_back_to_arming)
            ),
            ApplicationAlarmStatus
        )
        return SendArmingCommandPresenterImpl(sendArmingCommandParams)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts the status bar in the surface color. showActiveAlarmViews later repaints it in
        // the alarm color.
        BaseBrandingUtils.setStatusBarColor(
            alarmActivity.window,
            ContextCompat.getColor(viewContext, CommonR.color.background_surface)
        )

        with(sendArmingCommandFragmentBinding){

            btnCancel.setOnClickListener {
                presenter.onClickCancelButton()
            }

            // Routes keypad callbacks to onValueChanged, onValueMaxLengthReached and
            // onValueSubmitted below.
            keypad.onValueChangedListener = this@SendArmingCommandFragment
        }
    }

    /**
     * Clears every timer and pending callback, so none of them touches a destroyed binding or
     * calls the presenter later.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        BaseLogger.d("onDestroyView()")
        cancelCountDownTimer()
        removeTimeoutHandlerCallbacks()
        removeCloseWithDelayHandlerCallbacks()
    }

    override fun setKeypadViewEnabled(enabled: Boolean) {
        sendArmingCommandFragmentBinding.keypad.setKeypadEnabled(enabled)
    }

    /**
     * Stops all timing first, so no countdown finish or delayed callback runs against the
     * finishing activity.
     */
    override fun closeArmingView() {
        BaseLogger.d("closeArmingView()")
        cancelCountDownTimer()
        removeCloseWithDelayHandlerCallbacks()
        removeTimeoutHandlerCallbacks()
        alarmActivity?.finish()
    }

    /**
     * The delay is in seconds; for example 3 becomes 3000 ms. The handler is reused when it
     * already exists, so a second call adds a second pending close instead of replacing the first.
     */
    override fun closeArmingViewWithDelay(disarmDelay: Long) {
        when(closeWithDelayHandler){
            null -> {
                BaseLogger.d("closeArmingViewWithDelay(), waitingDuration: $disarmDelay")
                closeWithDelayHandler = Handler(Looper.getMainLooper())
            }
            else -> { /* DO NOTHING */ }
        }
        closeWithDelayHandler?.postDelayed({
           // The screen is not finished here. The presenter decides what follows, for example by
           // calling closeArmingView.
           presenter.onArmingViewClosed()
       }, TimeUnit.SECONDS.toMillis(disarmDelay))
    }

    override fun showInvalidCodeMessageView(message: String) {
        with(sendArmingCommandFragmentBinding){
            errorText.text = message
            errorLayout.animateSlidingDownFromOutsideTop()
        }
    }

    /**
     * The alarm variant uses red text and a red icon on a white strip, where the plain variant
     * keeps the layout's default colors.
     */
    override fun showInvalidCodeMessageAlarmView(message: String) {
        with(sendArmingCommandFragmentBinding) {
            errorText.text = message
            errorText.setTextColor(getColor(CommonR.color.adc_accent_red))
            errorIcon.setTint(CommonR.color.adc_accent_red)
            errorLayout.setBackgroundColor(ContextCompat.getColor(viewContext, android.R.color.white))
            errorLayout.animateSlidingDownFromOutsideTop()
        }
    }

    /**
     * Only when the flag is true does the presenter hear about the end of the slide-up animation.
     * Otherwise the message just slides away with no callback.
     */
    override fun hideInvalidCodeMessageView(isValidInputAfterInvalidInput: Boolean) {
        if(isValidInputAfterInvalidInput) {
            sendArmingCommandFragmentBinding.errorLayout.animateSlidingUpToOutsideTop(object : EndSlidingListener {
                override fun onAnimationEnd() {
                    presenter.onCodeMaxLengthReachedMessageViewAnimationEnd()
                }
            })
        } else {
            sendArmingCommandFragmentBinding.errorLayout.animateSlidingUpToOutsideTop()
        }
    }

    override fun clearCodeAndDotsView() {
        sendArmingCommandFragmentBinding.keypad.clearCode()
    }

    override fun showDisarmingViews(isCountdownRunning: Boolean) {
        with(sendArmingCommandFragmentBinding) {
            // Draws an indeterminate ring with a disarmed-colored track and a transparent
            // indicator. updateProgressIndicator leaves circularView visible, and the lines below
            // may hide it again.
            updateProgressIndicator(
                true,
                R.color.system_disarmed,
                android.R.color.transparent
            )
            // Colors the countdown ring here as well, so it already shows the disarmed color if a
            // countdown is running.
            circularViewCountdown.setIndicatorColor(
                ContextCompat.getColor(
                    requireContext(), R.color.system_disarmed
                )
            )

            // A running countdown keeps the countdown ring and hides the indeterminate one;
            // otherwise the reverse.
            circularView.visibility = if (isCountdownRunning) View.GONE else View.VISIBLE
            circularViewCountdown.visibility = if (isCountdownRunning) View.VISIBLE else View.GONE
            armingImageView.setImageResource(R.drawable.icn_system_disarmed)
            armingImageView.setTint(R.color.system_disarmed)
            armingDelayText.visibility = View.GONE
            btnCancel.visibility = View.VISIBLE
        }
    }

    /**
     * Overload that takes a delay in seconds and starts, or keeps, the countdown ring in the
     * disarmed color. Unlike the Boolean overload it leaves armingDelayText as it is.
     */
    override fun showDisarmingViews(disarmDelay: Long) {
        with(sendArmingCommandFragmentBinding) {
            initAndStartCountdown(disarmDelay, R.color.system_disarmed)
            armingImageView.setImageResource(R.drawable.icn_system_disarmed)
            armingImageView.setTint(R.color.system_disarmed)
            btnCancel.visibility = View.VISIBLE
        }
    }

    override fun showDisarmingProgressViews() {
        with(sendArmingCommandFragmentBinding) {
            // Reverses the colors of showDisarmingViews: the spinning indicator gets the disarmed
            // color and the track is transparent. Cancel is hidden while the command is in flight.
            updateProgressIndicator(true, android.R.color.transparent, R.color.system_disarmed)
            armingImageView.setImageResource(R.drawable.icn_system_disarmed)
            armingImageView.setTint(R.color.system_disarmed)
            armingActionText.text = getString(R.string.arming_command_label_disarming)
            btnCancel.visibility = View.GONE
        }
    }

    /**
     * Same as showDisarmingProgressViews, but in white with the alarm icon for the red
     * active-alarm background.
     */
    override fun showDisarmingProgressActiveAlarmViews() {
        with(sendArmingCommandFragmentBinding) {
            updateProgressIndicator(true, android.R.color.transparent, android.R.color.white)
            armingImageView.setImageResource(R.drawable.icn_panel_alarm_alias)
            armingImageView.setTint(android.R.color.white)
            armingActionText.text = getString(R.string.arming_command_label_disarming)
            btnCancel.visibility = View.GONE
        }
    }

    /**
     * Countdown and icon use the stay color. The texts come separately through
     * updateArmingTextViews.
     */
    override fun showArmingStayViews(armingDelay: Long) {
        with(sendArmingCommandFragmentBinding) {
            initAndStartCountdown(armingDelay, R.color.system_armed_stay)
            armingImageView.setImageResource(R.drawable.icn_system_armed_stay)
            armingImageView.setTint(R.color.system_armed_stay)
        }
    }

    /**
     * Countdown and icon use the away color. The texts come separately through
     * updateArmingTextViews.
     */
    override fun showArmingAwayViews(armingDelay: Long) {
        with(sendArmingCommandFragmentBinding) {
            initAndStartCountdown(armingDelay, R.color.system_armed_away)
            armingImageView.setImageResource(R.drawable.icn_system_armed_away)
            armingImageView.setTint(R.color.system_armed_away)
        }
    }

    override fun showPanelDisarmedConfirmationView(userName: String) {
        with(sendArmingCommandFragmentBinding) {
            updateProgressIndicator(true, R.color.system_disarmed, android.R.color.transparent)
            armingImageView.setImageResource(R.drawable.icn_system_disarmed)
            armingImageView.setTint(R.color.system_disarmed)
            // Runs after the icon is set. It also stops the countdown and hides the timeout view.
            updatePanelConfirmationUI(userName, R.color.system_disarmed)
            armingActionText.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    CommonR.color.text_primary
                )
            )
        }
    }

    override fun showPanelDisarmedConfirmationViewWithAlarm(userName: String) {
        with(sendArmingCommandFragmentBinding) {
            // White on white track variant, used while the background may still be the alarm
            // color.
            updateProgressIndicator(true, android.R.color.white, android.R.color.transparent)
            armingImageView.setImageResource(R.drawable.icn_panel_alarm_alias)
            armingImageView.setTint(android.R.color.white)
            updatePanelConfirmationUI(userName, android.R.color.white)
            armingActionText.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))
        }
    }

    private fun updatePanelConfirmationUI(userName: String, colorResId: Int) {
        with(sendArmingCommandFragmentBinding) {
            // Stops the ticking but keeps the reference in countDownTimer. A later
            // initAndStartCountdown will not start a new timer until cancelCountDownTimer clears
            // the field.
            countDownTimer?.cancel()
            btnCancel.visibility = View.VISIBLE
            btnCancel.setTextColor(ContextCompat.getColor(requireContext(), colorResId))
            armingActionText.text = getString(
                R.string.arming_command_disarmed_message
            )
            armingActionText.visibility = View.VISIBLE
            // An empty name leaves whatever userActionText already showed, yet the view is made
            // visible anyway.
            if (userName.isNotEmpty()) {
                userActionText.text = userName
            }
            userActionText.visibility = View.VISIBLE
            commandTimeoutView.root.visibility = View.GONE
        }
    }

    /**
     * Cancels any arming countdown before the whole screen switches to the alarm palette:
     * background, status bar, texts and keypad.
     */
    override fun showActiveAlarmViews() {
        with(sendArmingCommandFragmentBinding) {
            cancelCountDownTimer()

            keypad.showActiveAlarmView()
            updateProgressIndicator(true, android.R.color.white, android.R.color.transparent)
            armingFragmentContainer.setBackgroundColor(ContextCompat.getColor(viewContext, R.color.panel_active_alarm))
            armingImageView.setImageResource(R.drawable.icn_panel_alarm_alias)
            armingImageView.setTint(android.R.color.white)

            armingDelayText.visibility = View.GONE

            BaseBrandingUtils.setStatusBarColor(
                alarmActivity.window,
                ContextCompat.getColor(viewContext, R.color.panel_active_alarm)
            )

            armingActionText.setTextColor(ContextCompat.getColor(viewContext, android.R.color.white))
            userActionText.setTextColor(ContextCompat.getColor(viewContext, android.R.color.white))

            // INVISIBLE, not GONE, so the button still takes up its space and the layout does not
            // shift.
            btnCancel.visibility = View.INVISIBLE
        }
    }

    /**
     * All three texts come already formatted from the presenter, which holds the strings passed in
     * createPresenter.
     */
    override fun updateArmingTextViews(
        delayText: String,
        actionText: String,
        cancelButtonText: String,
    ) {
        with(sendArmingCommandFragmentBinding) {
            armingDelayText.text = delayText
            armingActionText.text = actionText
            btnCancel.text = cancelButtonText
        }
    }


    override fun onValueChanged(newValue: String) {
        presenter.onCodeValueChanged(newValue)
    }

    override fun onValueMaxLengthReached() {
        presenter.onCodeValueMaxLengthReached()
    }

    /**
     * Submitting the code on the keypad counts as pressing disarm. The presenter reads the code
     * from earlier onValueChanged calls.
     */
    override fun onValueSubmitted() {
        presenter.onClickButtonDisarm()
    }

    /**
     * The timeout view and the action and user texts are never shown together: one flag shows one
     * side and hides the other.
     */
    private fun showHideDisarmCommandTimeoutView(shouldShowTimeoutView: Boolean) {
        with(sendArmingCommandFragmentBinding) {
            commandTimeoutView.root.visibility = if (shouldShowTimeoutView) View.VISIBLE else View.GONE
            armingActionText.visibility = if (shouldShowTimeoutView) View.GONE else View.VISIBLE
            userActionText.visibility = if (shouldShowTimeoutView) View.GONE else View.VISIBLE
        }
    }

    /**
     * The delay is in seconds and the ring's max is in milliseconds. For 30 s, max is 30000 and
     * the timer ticks every 100 ms, setting progress to the milliseconds left, so the ring empties
     * counterclockwise from full to 0. Color and direction are updated on every call, even when a
     * timer is already running.
     */
    private fun initAndStartCountdown(disarmDelay: Long, indicatorColorResId: Int){
        with(sendArmingCommandFragmentBinding){
            circularView.visibility = View.GONE

            circularViewCountdown.setIndicatorColor(
                ContextCompat.getColor(requireContext(), indicatorColorResId)
            )
            circularViewCountdown.indicatorDirection = CircularProgressIndicator.INDICATOR_DIRECTION_COUNTERCLOCKWISE

            // Only a missing timer is created and started. A running countdown keeps its original
            // duration even if a different delay is passed.
            if(countDownTimer == null){
                circularViewCountdown.max = TimeUnit.SECONDS.toMillis(disarmDelay).toInt()

                countDownTimer = DelayCountDownTimer(
                    TimeUnit.SECONDS.toMillis(disarmDelay),
                    100,
                    circularViewCountdown
                )
                BaseLogger.d("initAndStartCountdown(), delay: $disarmDelay")
                countDownTimer?.start()
            }

            circularViewCountdown.visibility = View.VISIBLE
        }
    }

    /**
     * Nulling the field after cancel lets the next initAndStartCountdown create a fresh timer.
     */
    override fun cancelCountDownTimer() {
        countDownTimer?.let { timer ->
            BaseLogger.d("cancelCountDownTimer")
            timer.cancel()
            countDownTimer = null
        }
    }

    /**
     * Presenter entry point that starts a countdown in the disarmed color.
     */
    override fun initCountDownTimer(disarmDelay: Long) {
        initAndStartCountdown(disarmDelay, R.color.system_disarmed)
    }

    /**
     * Counts down the delay and shows the remaining milliseconds on the given progress indicator.
     */
    inner class DelayCountDownTimer(duration: Long, countDownInterval: Long, cpi: CircularProgressIndicator): CountDownTimer(duration, countDownInterval){

        /**
         * A weak reference keeps the timer from holding the ring alive on its own. It is an inner
         * class so that onFinish can reach the presenter.
         */
        private val cpiReference: WeakReference<CircularProgressIndicator> = WeakReference(cpi)

        override fun onTick(millisUntilFinished: Long) {
            // Progress is set in milliseconds left, matching the millisecond max set in
            // initAndStartCountdown.
            cpiReference.get()?.setProgressCompat(millisUntilFinished.toInt(), true)
        }

        override fun onFinish() {
            // Forces the ring to 0, because the last tick can come before the remaining time
            // reaches zero. The presenter is told afterwards.
            cpiReference.get()?.setProgressCompat(0, true)
            presenter.onCountDownFinish()
        }
    }

    override fun showDisarmCommandTimeoutView() {
        // Passing false makes circularView determinate, so the ring stops spinning while the
        // timeout message is shown.
        updateProgressIndicator(false, R.color.system_disarmed, android.R.color.transparent)
        showHideDisarmCommandTimeoutView(true)
        sendArmingCommandFragmentBinding.btnCancel.visibility = View.VISIBLE
    }

    /**
     * Alarm variant: white timeout background and text, the typed code cleared, and no cancel
     * button.
     */
    override fun showDisarmCommandTimeoutActiveAlarmView() {
        updateProgressIndicator(false, android.R.color.white, android.R.color.transparent)
        showHideDisarmCommandTimeoutView(true)

        with(sendArmingCommandFragmentBinding) {
            commandTimeoutView.root.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.white))
            armingActionText.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    android.R.color.white
                )
            )
            keypad.clearCode()
            btnCancel.visibility = View.GONE
        }
    }

    override fun hideDisarmCommandTimeoutView() {
        showHideDisarmCommandTimeoutView(false)
    }

    /**
     * The timeout is given in seconds and converted to milliseconds. The handler is reused when
     * present, so each call posts one more onDisarmCommandTimeout without removing earlier ones.
     */
    override fun startTimeoutHandler(disarmCommandDelay: Long) {
        BaseLogger.d("startTimeoutHandler()")
        when(timeoutHandler){
            null -> {
                BaseLogger.d("create timeoutHandler")
                timeoutHandler = Handler(Looper.getMainLooper())
            }
            else -> { /* DO NOTHING */ }
        }
        timeoutHandler?.postDelayed({
            presenter.onDisarmCommandTimeout()
        }, TimeUnit.SECONDS.toMillis(disarmCommandDelay))
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending callback on this handler. Nulling the
     * field makes the next startTimeoutHandler create a new one.
     */
    override fun removeTimeoutHandlerCallbacks() {
        timeoutHandler?.let { handler ->
            BaseLogger.d("removeTimeoutHandlerCallbacks()")
            handler.removeCallbacksAndMessages(null)
            timeoutHandler = null
        }
    }

    /**
     * Same pattern as removeTimeoutHandlerCallbacks, for the delayed close.
     */
    override fun removeCloseWithDelayHandlerCallbacks() {
        closeWithDelayHandler?.let { handler ->
            BaseLogger.d("removeCloseWithDelayHandlerCallbacks()")
            handler.removeCallbacksAndMessages(null)
            closeWithDelayHandler = null
        }
    }

    /**
     * Hides both rings, configures circularView, and then shows only circularView. The countdown
     * ring stays hidden unless the caller makes it visible again afterwards, as showDisarmingViews
     * does.
     */
    private fun updateProgressIndicator(isIndeterminate: Boolean, trackColorResId: Int, indicatorColorResId: Int){
        BaseLogger.d("updateProgressIndicator(), isIndeterminate: $isIndeterminate")
        with(sendArmingCommandFragmentBinding){
            circularViewCountdown.visibility = View.GONE
            circularView.visibility = View.GONE

            circularView.isIndeterminate = isIndeterminate
            circularView.setTrackColor(ContextCompat.getColor(requireContext(), trackColorResId))
            circularView.setIndicatorColor(
                ContextCompat.getColor(
                    requireContext(),
                    indicatorColorResId
                )
            )
            circularView.visibility = View.VISIBLE
        }
    }
}
