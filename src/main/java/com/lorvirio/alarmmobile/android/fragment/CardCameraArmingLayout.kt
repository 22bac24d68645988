/*
 * Shows a dashboard card for arming and disarming camera devices, with a presenter deciding what
 * it displays. The card implements its own view interface, so the presenter drives it through show
 * methods that swap the loading view for status content. Refresh checks, refreshes and taps on the
 * card body go to the presenter, while a header tap opens the full camera arming screen. The
 * action sheet is opened with a fixed request code, and onDialogFinished turns its result code
 * into a resume-schedules or disarm-all request.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardCameraArmingLayoutBinding
import com.lorvirio.alarmmobile.android.feature.cameraarming.CameraArmingDashboardCard
import com.lorvirio.alarmmobile.android.feature.cameraarming.actionsheet.CameraArmingActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.cameraarming.actionsheet.CameraArmingActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.cameraarming.actionsheet.CameraArmingActionSheetState
import com.lorvirio.alarmmobile.android.feature.cameraarming.analytics.CameraArmingAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.cameraarming.client.CameraArmingClient
import com.lorvirio.alarmmobile.android.feature.cameraarming.presenter.CardCameraArmingPresenter
import com.lorvirio.alarmmobile.android.feature.cameraarming.presenter.CardCameraArmingPresenterImpl
import com.lorvirio.alarmmobile.android.feature.cameraarming.view.ArmingCardViewState
import com.lorvirio.alarmmobile.android.feature.cameraarming.view.CameraArmingFragment
import com.lorvirio.alarmmobile.android.feature.cameraarming.view.CardCameraArmingView
import com.lorvirio.alarmmobile.android.feature.cameraarming.view.util.CameraArmingTextHelper
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.ui.layout.AlarmMvpCardLayout
import com.lorvirio.alarmmobile.common.dashboardcard.util.DashboardFragmentHost
import com.lorvirio.alarmmobile.commonui.animation.ProgressPulseAnimation
import com.lorvirio.alarmmobile.commonui.util.getString
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * Dashboard card where the user is able to arm/disarm their camera devices.
 */
@SuppressLint("ViewConstructor")
class CardCameraArmingLayout(
    activity: BaseAlarmFragmentActivity,
    dashboardHost: DashboardFragmentHost,
    alarmApplication: AlarmApplication,
    dashboardCard: CameraArmingDashboardCard
) : AlarmMvpCardLayout<CameraArmingClient, CardCameraArmingView, CardCameraArmingPresenter, CameraArmingDashboardCard>(
    activity,
    dashboardHost,
    alarmApplication,
    dashboardCard
),
    CardCameraArmingView {

    override val contentLayoutResource: Int = R.layout.card_camera_arming_layout
    override val metricId: String = CameraArmingAnalyticsFeature.featureName

    override fun createPresenter(): CardCameraArmingPresenterImpl = CardCameraArmingPresenterImpl(alarmApplication)

    /**
     * Lazy, so the helper is built with the view's context only when header text is first set.
     */
    private val textHelper by lazy { CameraArmingTextHelper(context) }

    private lateinit var binding: CardCameraArmingLayoutBinding
    /**
     * Created in init around the content view, so any show method that uses it must run after
     * init.
     */
    private lateinit var pulseAnimation: ProgressPulseAnimation

    override fun init(content: View) {
        binding = CardCameraArmingLayoutBinding.bind(content)
        binding.cardCameraArmingRoot.setOnClickListener {
            presenter.onDashboardCardClicked()
        }
        // showLoading only touches the binding, so it can run before the pulse animation exists.
        // The card starts on the loading view until the presenter reports a state.
        showLoading()
        pulseAnimation = ProgressPulseAnimation(binding.cameraArmingContent)
    }

    override fun shouldRefreshCard(): Boolean {
        return presenter.shouldRefreshCard()
    }

    override fun doRefreshCard() {
        // The base class refresh runs first, and the presenter is notified afterwards.
        super.doRefreshCard()
        presenter.doRefreshCalled()
    }

    override fun initHeader() {
        // open the camera arming screen when the header is tapped
        mainHeaderLayer?.setOnClickListener {
            startNewFragment(CameraArmingFragment.newInstance(), true)
        }
    }

    // region card view

    override fun showLoading() {
        binding.loadingView.visibility = View.VISIBLE
        binding.cameraArmingContent.visibility = View.GONE
    }

    override fun showPolling(state: ArmingCardViewState.Polling) {
        binding.loadingView.visibility = View.GONE
        binding.cameraArmingContent.visibility = View.VISIBLE
        binding.imgAlarmStatus.setImageDrawable(getDrawable(state.icon))
        binding.imgAlarmStatus.setColorFilter(getColor(state.statusColor))
        binding.numAlarmsHeader.text = textHelper.getHeaderText(
            state.headerText.getString(context), state.statusColor
        )
        // Each polling update stops and restarts the pulse. stopPollingAnimation makes the same
        // stop(false) call when a final state or an error arrives.
        pulseAnimation.stop(false)
        pulseAnimation.start()
    }

    override fun showCustomerArmingState(state: ArmingCardViewState.Content) {
        stopPollingAnimation()
        binding.loadingView.visibility = View.GONE
        binding.cameraArmingContent.visibility = View.VISIBLE

        binding.numAlarmsHeader.text = textHelper.getHeaderText(
            state.headerText.getString(context), state.status.statusColor
        )
        binding.imgAlarmStatus.setImageDrawable(getDrawable(state.status.drawableRes))
        binding.imgAlarmStatus.setColorFilter(getColor(state.status.statusColor))
        binding.alarmSchedule.visibility = View.GONE
    }

    override fun showBottomSheet(actionSheetState: CameraArmingActionSheetState) {
        presenter.onShowBottomSheet()

        // The request code passed to the factory, 19241, is the one onDialogFinished checks, so
        // the option picked in this sheet is handled by this card.
        val actionSheetDialog = CameraArmingActionSheetFactory(
            alarmApplication,
            listenerTag,
            19241
        ).getActionSheetDialog(
            CameraArmingActionSheetPresenter(
                application = alarmApplication,
                msaManager = MultiSystemAccessManager(),
                requestProcessor = requestProcessor,
                actionSheetState = actionSheetState
            )
        )

        showFragmentDialog(actionSheetDialog)
    }

    override fun showArmingError() {
        // Only the pulse is stopped and a short toast shown; the loading and content visibility
        // stay as they were.
        stopPollingAnimation()
        Toast.makeText(context, R.string.camera_arming_error, Toast.LENGTH_SHORT).show()
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, intent: Intent) {
        // The presenter is notified for every finished dialog, before the base class handles it
        // and before the request code is checked.
        presenter.onDialogFinished()
        super.onDialogFinished(requestCode, resultCode, intent)

        // In the event a user opens a resume schedules request from the card, process selected option
        if (requestCode == 19241) {
            // 19100 lies below the disarm range, so the two branches never overlap. Any other
            // request code is left to the base class.
            if (resultCode == 19100) {
                presenter.sendResumeSchedulesRequest()
            } else if (resultCode in 19200 until 20641) {
                // the result is offset from 19200 by the selected schedule
                val scheduleId = resultCode - 19200
                // For example, result code 19205 gives schedule id 5. The range allows ids 0
                // through 1440, and a result code outside both cases sends nothing.
                presenter.sendDisarmAllRequest(scheduleId)
            }
        }
    }

    private fun stopPollingAnimation() {
        // Passes false to stop, as showPolling does before restarting. Both the content and error
        // states call it, so either one ends the polling pulse.
        pulseAnimation.stop(false)
    }

    // endregion

    override fun usesCardOverlay() = false

    companion object
}
