/*
 * Drives a dashboard card that shows one of three sub-layouts: press-and-hold cancel/verify
 * buttons with a timer, an outcome message that hides itself at a set time, or a polling state.
 * init binds the views and then hands control to the presenter, and each refresh is forwarded to
 * it as well. In the buttons layout, touches go to the presenter, a press tints the progress bar
 * and starts an animator, and the animator's end is reported back to the presenter. The feature
 * screen opens only if the bar is full at that point. Card visibility is mirrored onto an optional
 * outermost parent view.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm

import android.annotation.SuppressLint
import android.graphics.PorterDuff.Mode
import android.os.CountDownTimer
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CancelVerifyContentBinding
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.CardCancelVerifyAlarmPresenterImpl.LayoutTypeEnum
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.CardCancelVerifyAlarmPresenterImpl.LayoutTypeEnum.BUTTONS
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.CardCancelVerifyAlarmPresenterImpl.LayoutTypeEnum.MESSAGE
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.CardCancelVerifyAlarmPresenterImpl.LayoutTypeEnum.POLLING
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.adapters.CancelVerifyFeatureScreenEnum
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.analytics.CancelVerifyAlarmAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.featurescreen.CancelVerifyAlarmFeatureScreen
import com.lorvirio.alarmmobile.android.util.CountdownAnimator
import com.lorvirio.alarmmobile.android.util.ProgressListener
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvpCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.util.alarm.CurrentCancelVerifyAlarmCountdown
import java.util.Date

@SuppressLint("ViewConstructor")
class CardCancelVerifyAlarmLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    application: AlarmApplication,
    dashboardCard: CancelVerifyAlarmDashboardCard
) : AlarmMvpCardLayout<AlarmClient, CardCancelVerifyAlarmView, CardCancelVerifyAlarmPresenter,
    CancelVerifyAlarmDashboardCard>(
    activity, dashboardHost, application, dashboardCard
), CardCancelVerifyAlarmView {

    /**
     * These four are lateinit and assigned only in init, so any view callback that reaches them
     * before init throws UninitializedPropertyAccessException.
     */
    private lateinit var progressBar: ProgressBar
    private lateinit var cancelButton: Button
    private lateinit var verifyButton: Button
    private lateinit var cancelVerifyContentBinding: CancelVerifyContentBinding

    override fun init(content: View) {
        val binding = CancelVerifyContentBinding.bind(content)
        this.progressBar = binding.cardCancelVerifyAlarmProgressBar
        this.cancelButton = binding.mainButtonsWithTimerLayout.cancelVerifyAlarmCancel
        this.verifyButton = binding.mainButtonsWithTimerLayout.cancelVerifyAlarmVerify
        this.cancelVerifyContentBinding = binding
        // The presenter is told only after every field is bound, so view methods it calls back can
        // use the bar, buttons and binding.
        presenter.setupCalled()
    }

    override fun doRefresh() {
        super.doRefresh()
        presenter.updateCalled()
    }

    override fun hideView() {
        showHideView(false)
    }

    override fun showView() {
        showHideView(true)
    }

    private fun showHideView(show: Boolean) {
        // runOnUiThread posts the change to the main thread (or runs it at once if already there),
        // so callers on any thread can show or hide the card.
        activity.runOnUiThread {
            cancelVerifyContentBinding.root.visibility = if (show) View.VISIBLE else View.GONE
            // The parent is null until setOuterMostParentView is called, and until then only the
            // content root changes.
            outerMostParentView?.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    override fun setUpButtonsLayout() {
        showHideLayout(BUTTONS)
        // The animator built below is lateinit and exists only once this method has run, so the
        // press and release handlers depend on this layout having been set up first.
        presenter.setupTimer()
        val maxProgress = progressBar.max
        progressBarAnimator = CountdownAnimator(
            2000,
            10,
            maxProgress,
            DecelerateInterpolator(),
            progressBar.context
        )
        progressBarAnimator.setListener(object : ProgressListener {
            override fun onStart() {
                // no op
            }

            override fun onProgress(progress: Float) {
                // Treats progress as a fraction of the bar's range: progress 0.5 with max 100 sets
                // the bar to 50.
                val progressValue = (progress * progressBar.max).toInt()
                progressBar.progress = progressValue
            }

            override fun onEnd() {
                // This fires when the hold animation runs to its end and lets the presenter decide
                // what follows.
                presenter.onButtonLongPressAnimationEnd()
            }

            override fun onCancel() {
                // no op
            }
        })

        presenter.setCancelButtonVisibility()
        presenter.setVerifyButtonVisibility()

        // performClick on ACTION_UP keeps accessibility click events working. The return value
        // comes from the presenter, so the presenter decides whether the touch is consumed.
        cancelButton.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                v.performClick()
            }
            return@setOnTouchListener presenter.onCancelTouch(event)
        }

        verifyButton.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                v.performClick()
            }
            return@setOnTouchListener presenter.onVerifyTouch(event)
        }
        cancelVerifyContentBinding.root.visibility = View.VISIBLE
    }

    override fun setUpMessageLayout(messageToShow: String, alarmTriggered: Boolean, cardHideDateUTC: Date) {
        showHideLayout(MESSAGE)
        // A triggered alarm uses the confirm colour and anything else uses the false-alarm colour.
        // This colour highlights the pattern-matching text of the message.
        val color = ContextCompat.getColor(context,
            if (alarmTriggered) R.color.confirm_alarm else R.color.false_alarm)

        cancelVerifyContentBinding.messageLayout.eventMessage.text =
            StringUtils.setForegroundTextToPatternMatchingText(messageToShow, color)
        cancelVerifyContentBinding.messageLayout.closeButton.setOnClickListener {
            presenter.registerButtonCloseCardClick()
        }
        // Runs for the milliseconds left until cardHideDateUTC and hides the whole card when done.
        // The one-second ticks are ignored.
        val countDownTimer = object : CountDownTimer(
            BaseDateUtils.getMilliSecondsFromFutureDate(cardHideDateUTC), 1000) {
            override fun onFinish() {
                hideView()
            }

            override fun onTick(millisUntilFinished: Long) {
                // no op
            }
        }
        countDownTimer.start()
        cancelVerifyContentBinding.root.visibility = View.VISIBLE
    }

    override fun setUpPollLayout(alarmTriggered: Boolean) {
        showHideLayout(POLLING)
        cancelVerifyContentBinding.pollingLayout.pollingCloseButtonImage.setOnClickListener {
            presenter.registerButtonCloseCardClick()
        }
        val color = if (alarmTriggered) R.color.confirm_alarm else R.color.false_alarm
        // Polling shows a full bar tinted with the outcome colour using additive blending.
        progressBar.progress = progressBar.max
        progressBar.progressDrawable.setColorFilter(ContextCompat.getColor(context, color), Mode.ADD)
        cancelVerifyContentBinding.root.visibility = View.VISIBLE
    }

    override fun updateTimerText(minutesAndSeconds: String) {
        cancelVerifyContentBinding.mainButtonsWithTimerLayout.timerText.text = minutesAndSeconds
    }

    /**
     * Exactly one of the message, polling and buttons sub-layouts ends up visible. The progress
     * bar shows for BUTTONS and POLLING and hides for MESSAGE.
     */
    private fun showHideLayout(layoutType: LayoutTypeEnum) {
        if (layoutType == MESSAGE) {
            cancelVerifyContentBinding.messageLayout.root.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
        } else {
            cancelVerifyContentBinding.messageLayout.root.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
        }
        cancelVerifyContentBinding.pollingLayout.root.visibility =
            if (layoutType == POLLING) View.VISIBLE else View.GONE
        cancelVerifyContentBinding.mainButtonsWithTimerLayout.root.visibility =
            if (layoutType == BUTTONS) View.VISIBLE else View.GONE
    }

    private var outerMostParentView: View? = null
    /**
     * Copies the content root's current visibility onto the new parent so the two match from the
     * start. It reads the binding, so it requires init to have run.
     */
    fun setOuterMostParentView(outerMostParentView: View) {
        this.outerMostParentView = outerMostParentView
        this.outerMostParentView?.visibility = if (cancelVerifyContentBinding.root.visibility == View.VISIBLE) View.VISIBLE else View.GONE
    }

    private lateinit var progressBarAnimator: CountdownAnimator
    override fun createPresenter(): CardCancelVerifyAlarmPresenter {
        // The presenter gets the CurrentCancelVerifyAlarmCountdown object directly rather than an
        // instance.
        return CardCancelVerifyAlarmPresenterImpl(alarmApplication, CurrentCancelVerifyAlarmCountdown)
    }

    override fun onButtonLongPressAnimationEnd(cancelVerifyFeatureScreenEnum: CancelVerifyFeatureScreenEnum) {
        // The screen opens only when the bar reached its max. After an early release the bar was
        // reset to 0, so nothing happens. Resetting before navigating leaves the bar empty when
        // the card is shown again.
        if (progressBar.progress == progressBar.max) {
            progressBar.progress = 0
            startNewFragment(CancelVerifyAlarmFeatureScreen.newInstance(cancelVerifyFeatureScreenEnum, false), true, true)
        }
    }

    /**
     * Pressing cancel dims the verify button to black_20, tints the bar with the false-alarm
     * colour and starts filling it. The verify handler below mirrors this with the colours
     * swapped.
     */
    override fun onButtonClickActionDownCancel() {
        setColorFilterAndAnimate(verifyButton, ContextCompat.getColor(context, R.color.false_alarm))
    }

    override fun onButtonClickActionDownVerify() {
        setColorFilterAndAnimate(cancelButton, ContextCompat.getColor(context, R.color.confirm_alarm))
    }

    private fun setColorFilterAndAnimate(otherButton: Button, otherColor: Int) {
        otherButton.setBackgroundColor(ContextCompat.getColor(viewContext, com.lorvirio.alarmmobile.commonui.R.color.black_20))
        progressBar.progressDrawable.setColorFilter(otherColor, Mode.ADD)
        progressBarAnimator.start()
    }

    /**
     * The presenter is notified before the bar is reset, so at that moment progress still holds
     * the value reached while the button was held. The button colours are then restored, the bar
     * is emptied and the animation is stopped.
     */
    override fun onButtonClickActionUpCancel() {
        presenter.onButtonLongPressAnimationEnd()
        cancelButton.setBackgroundColor(ContextCompat.getColor(viewContext, R.color.false_alarm))
        verifyButton.setBackgroundColor(ContextCompat.getColor(viewContext, R.color.confirm_alarm))
        progressBar.progress = 0
        progressBarAnimator.cancel()
    }

    override fun hideCancelButton() {
        cancelButton.visibility = View.GONE
    }

    override fun hideVerifyButton() {
        verifyButton.visibility = View.GONE
    }

    override fun showCancelButton() {
        cancelButton.visibility = View.VISIBLE
    }

    override fun showVerifyButton() {
        verifyButton.visibility = View.VISIBLE
    }

    /**
     * A lost connection leaves the card unchanged.
     */
    override fun <T : BaseRequest<*>> onNoConnection(request: T) {
        // no op
    }

    /**
     * The analytics feature name serves as this card's metric id.
     */
    override val metricId: String = CancelVerifyAlarmAnalyticsFeature.featureName

    /**
     * These flags set the card frame: no header, no header arrow, no shadow, no overlay, and
     * refreshes enabled so doRefresh keeps reaching the presenter.
     */
    override fun shouldShowCardHeader(): Boolean {
        return false
    }

    /**
     * This names the cancel_verify_content layout, which matches the binding class that init
     * binds.
     */
    override val contentLayoutResource: Int = R.layout.cancel_verify_content

    override fun shouldShowHeaderArrow(): Boolean {
        return false
    }

    override fun shouldHideCardShadow(): Boolean {
        return true
    }

    override fun usesCardOverlay(): Boolean {
        return false
    }

    override fun shouldRefreshCard(): Boolean {
        return true
    }

    companion object
}
