/*
 * Runs a dashboard card for escalated video alarm events that counts down while the customer may
 * cancel or verify the alarm. onStart replays the cached events response and sets which buttons
 * show. onUpdate routes each response type: an events response starts the timer, a result response
 * shows the outcome and closes the card, and saved-clip responses open a clip or fall back to live
 * video. The cancel/verify request is sent in two steps: onCancelVerifySelected stores the choice
 * and asks for the feature status, and that status response decides which request to send. The
 * pending choice and the selected device are kept in fields between a call and its response.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.adapters.CustomerCancelVerifyStatusEnum
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.permission.CanCustomerCancelAlarmPermissionChecker
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.permission.CanCustomerVerifyAlarmPermissionChecker
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response.GetSavedClipByThirdPartyEventResponse
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.client.CancelVerifyVideoClientImpl
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.client.EscalatedEventsClient
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.permission.CancelVerifyVideoWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.view.CancelVerifyVideoView
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice.CancelVerifyEscalatedEventsResponse
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice.EscalatedEvent
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice.GetCancelVerifyFeatureStatusResponse
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice.GetEscalatedEventsResponse
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice.RefType
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsHistoryItem
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.GetSavedClipByOVReadyEventResponse
import com.lorvirio.alarmmobile.android.util.CancelVerifyCountDownTimer
import com.lorvirio.alarmmobile.android.util.CancelVerifyTimerProgressListener
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.util.alarm.CancelVerifyCountdownProvider
import com.lorvirio.alarmmobile.util.alarm.CurrentCancelVerifyAlarmCountdown
import java.util.Date

/**
 * The countdown provider defaults to the shared CurrentCancelVerifyAlarmCountdown value, so the
 * reset in onCardFinished is seen by anything else reading it; passing another provider keeps the
 * countdown separate.
 */
class CancelVerifyVideoPresenterImpl(
    private val application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val cancelVerifyCountdownProvider: CancelVerifyCountdownProvider = CurrentCancelVerifyAlarmCountdown
) : AlarmPresenterImpl<CancelVerifyVideoView, EscalatedEventsClient>(
    application, msaManager, requestProcessor
), CancelVerifyVideoPresenter, CancelVerifyTimerProgressListener {

    /**
     * Null before the first events response and after onCardFinished; setupTimer cancels the old
     * timer before making a new one.
     */
    private var countDownTimer: CancelVerifyCountDownTimer? = null

    /**
     * Set only from a non-empty events response and later mapped into the cancel/verify request,
     * so it stays empty on the mock path.
     */
    private var escalatedEvents = listOf<EscalatedEvent>()

    /**
     * getClip sets these and launchLiveView reads and resets them, because the clip response that
     * may lead to live video comes back later.
     */
    private var selectedDeviceId: Int = 0
    /**
     * Neither this default of -1 nor the reset value 0 equals 37 or 11, so live video opens only
     * for a device in the cached doorbell list.
     */
    private var selectedDeviceTypeId: Int = -1

    /**
     * Holds the customer's choice while the feature status request is in flight; null means no
     * cancel/verify request is waiting.
     */
    private var wasVerifySelected: Boolean? = null

    override fun onStart() {
        super.onStart()
        if (Utils.shouldUseMockDataEscalatedEvents()) {
            showMockData()
        } else {
            // Passes the cached events response through onUpdate so the card draws without waiting
            // for the network; if nothing is cached, null matches no branch and only the buttons
            // are enabled.
            onUpdate(application.getCachedResponse(GetEscalatedEventsResponse::class.java), Bundle())
        }

        val canCancelAlarm = hasSufficientPermissions(CanCustomerCancelAlarmPermissionChecker())
        val canVerifyAlarm = hasSufficientPermissions(CanCustomerVerifyAlarmPermissionChecker())

        view?.showCancelButton(canCancelAlarm)
        view?.showVerifyButton(canVerifyAlarm)

        // A customer who may cancel but not verify gets cancel as the main action, with its
        // cancel-only text.
        if (canCancelAlarm && !canVerifyAlarm) {
            view?.setCancelButtonToPrimaryColor()
            view?.setCancelOnlyText()
        }
    }

    override fun createClient(): EscalatedEventsClient =
        CancelVerifyVideoClientImpl(mAlarmApplication, mRequestProcessor, this)

    override fun <T : BaseResponse?> onUpdate(response: T?, bundle: Bundle?) {
        // Runs for every response type, including the feature status response that follows a
        // choice, so the buttons disabled in onCancelVerifySelected are set again from the write
        // permission at that point.
        view?.enableButtons(hasSufficientPermissions(CancelVerifyVideoWritePermissionChecker()))

        if (Utils.shouldUseMockDataEscalatedEvents()) {
            showMockData()
            // 2 * 60 * 1000 = 120000 ms, a two-minute offset from now for the mock countdown.
            val endTime = BaseDateUtils.getPastOrFutureDate(Date(), (2 * 60 * 1000).toLong())
            setupTimer(endTime)

        } else when (response) {
            is GetEscalatedEventsResponse -> {
                // The emptiness check uses incidentEndDateUtc but the timer uses endDateUtc.
                // onCardFinished blanks incidentEndDateUtc in the cached object, so replaying that
                // cached response later closes the card instead of showing it again.
                if (response.incidentEndDateUtc.isEmpty() || response.events.isEmpty()) {
                    onCardFinished()
                } else {
                    view?.updateEventInfo(response.events)
                    escalatedEvents = response.events
                    setupTimer(response.endDateUtc)
                }

                // The interactive-time signal is sent only while a view is attached, whichever
                // branch ran.
                if (isViewAttached) {
                    TimeToInteractiveDebouncer.onDashboardCardUpdated()
                }
            }

            is CancelVerifyEscalatedEventsResponse ->{
                // A server result closes the card right after its sheet is shown, which also stops
                // the timer so onTimerEnd cannot show a second sheet.
                view?.showResultActionSheet(application.context, response)
                onCardFinished()
            }

            is GetSavedClipByOVReadyEventResponse -> {
                handleOvReadySavedClipResponse(response)
            }

            is GetSavedClipByThirdPartyEventResponse -> {
                handleThirdPartySavedClipResponse(response)
            }

            is GetCancelVerifyFeatureStatusResponse -> {
                handleGetCancelVerifyFeatureStatusResponse(response)
            }
        }
    }

    /**
     * The device is stored before any request so that the clip-response handlers and the else
     * branch can both reach launchLiveView with it.
     */
    override fun getClip(refId: Long, eventType: Int, selectedDeviceId: Int, selectedDeviceTypeId: Int) {
        this.selectedDeviceTypeId = selectedDeviceTypeId
        this.selectedDeviceId = selectedDeviceId
        // Event types with OV-ready saved clips, the third-party saved clip type, otherwise live video
        when (eventType) {
            210,
            302,
            324 -> {
                client?.doGetOvReadySavedClipRequest(refId, eventType)
            }
            574 -> {
                client?.doGetThirdPartySavedClipRequest(refId)
            }
            else -> {
                launchLiveView()
            }
        }
    }

    /**
     * Sends nothing unless a choice is pending. With cancelVerifyV2 it sends each event's ref id
     * with its isOnDemand flag; otherwise it sends only the ref ids, converted with toInt. The
     * choice is then cleared, so a repeated status response sends no second request.
     */
    private fun handleGetCancelVerifyFeatureStatusResponse(response: GetCancelVerifyFeatureStatusResponse) {
        BaseLogger.d("GetCancelVerifyFeatureStatusResponse.cancelVerifyV2 came down as '${response.cancelVerifyV2}'")
        wasVerifySelected?.let {
            if (response.cancelVerifyV2) {
                client?.doCancelVerifyEscalatedEventsV2(it, escalatedEvents.map { event -> RefType(refId = event.eventRefId, event.isOnDemand) } )
            } else {
                client?.doCancelVerifyEscalatedEvents(it, escalatedEvents.map { event -> event.eventRefId.toInt() })
            }
        }
        wasVerifySelected = null
    }

    private fun handleOvReadySavedClipResponse(response: GetSavedClipByOVReadyEventResponse) {
        handleSavedClipResponse(response.savedClipsHistoryItem)
    }

    private fun handleThirdPartySavedClipResponse(response: GetSavedClipByThirdPartyEventResponse) {
        handleSavedClipResponse(response.savedClipsHistoryItem)
    }

    /**
     * A null history item means no saved clip was found for the event, so live video for the
     * stored device is shown instead.
     */
    private fun handleSavedClipResponse(savedClipsHistoryItem: SavedClipsHistoryItem?) {
        if (savedClipsHistoryItem != null) {
            view?.launchSavedClip(savedClipsHistoryItem.eventIdString)
        } else {
            launchLiveView()
        }
    }

    /**
     * Doorbell video wins when the type is 37 or the cached dashboard lists the device as a
     * doorbell. For example, type 11 with an id in doorbellCameraItems opens doorbell video, not
     * camera video. Any other type opens nothing. The selection is cleared in every case.
     */
    private fun launchLiveView() {
        val dashboardResponse: GetDashboardResponse? = application.getCachedResponse(GetDashboardResponse::class.java)
        var isDoorbellFromResponse = dashboardResponse?.doorbellCameraItems?.any { it.deviceId == selectedDeviceId } == true

        // Device type 37 or a known doorbell opens doorbell video; device type 11 opens camera video
        val launchDoorbellFirst = selectedDeviceTypeId == 37 || isDoorbellFromResponse
        if (launchDoorbellFirst) {
            view?.launchLiveDoorbellVideo(selectedDeviceId)
        } else if (selectedDeviceTypeId == 11) {
            view?.launchLiveCameraVideo(selectedDeviceId)
        }
        selectedDeviceTypeId = 0
        selectedDeviceId = 0
    }

    /**
     * The mock path shows a result at once, built from the enum's toString. Otherwise the timer is
     * cancelled so onTimerEnd cannot report a verify while the request is pending, and the real
     * request goes out only after the feature status response.
     */
    override fun onCancelVerifySelected(isVerify: Boolean) {
        val buttonChoice =
            if (isVerify) CustomerCancelVerifyStatusEnum.VERIFIED
            else CustomerCancelVerifyStatusEnum.CANCELLED

        if (Utils.shouldUseMockDataEscalatedEvents()) {
            view?.showResultActionSheet(application.context, CancelVerifyEscalatedEventsResponse(buttonChoice.toString(), true))
        } else {
            view?.enableButtons(false)
            countDownTimer?.cancel()

            wasVerifySelected = isVerify
            client?.doGetCancelVerifyFeatureStatusRequest(null)
        }
    }

    /**
     * Cancelling first keeps two timers from both calling this listener's tick and end methods.
     */
    private fun setupTimer(endTimeDate: Date) {
        countDownTimer?.cancel()
        countDownTimer = CancelVerifyCountDownTimer(endTimeDate, cancelVerifyCountdownProvider, this)
    }

    /**
     * progress is passed to the status bar as given; millisLeft is formatted as minutes and
     * seconds.
     */
    override fun onTimerTick(millisLeft: Long, progress: Float) {
        view?.updateTimerText(BaseDateUtils.convertMilliSecondsToMinutesAndSecondsString(millisLeft))
        view?.setStatusBar(progress)
    }

    override fun onTimerEnd() {
        // The provider's countdown must be zero or more for the timeout to be shown as a verified
        // result; the card closes either way.
        val countdownTime = cancelVerifyCountdownProvider.cancelVerifyAlarmCountdownTime
        if (countdownTime >= 0) {
            val response = CancelVerifyEscalatedEventsResponse(CustomerCancelVerifyStatusEnum.VERIFIED.stringValue, true)
            view?.showResultActionSheet(application.context, response)
        }
        onCardFinished()
    }

    /**
     * Stops and drops the timer and sets the shared countdown to 0. It then blanks the cached
     * response's incidentEndDateUtc and removes the card, but only when a cached events response
     * exists.
     */
    private fun onCardFinished() {
        countDownTimer?.cancel()
        countDownTimer = null

        cancelVerifyCountdownProvider.cancelVerifyAlarmCountdownTime = 0L

        val getEscalatedEventsResponse = application.getCachedResponse(GetEscalatedEventsResponse::class.java)
        getEscalatedEventsResponse?.let {
            it.incidentEndDateUtc = ""
            view?.removeCard()
        }
    }

    private fun showMockData() {
        // Shows both mock events or just the first, chosen at random with equal odds, and leaves
        // escalatedEvents unchanged.
        if (Math.random() > 0.5) {
            view?.updateEventInfo(mockEscalatedEvents)
        } else {
            view?.updateEventInfo(listOf(mockEscalatedEvents[0]))
        }
    }

    companion object {
        /**
         * Two fixed events used only when the mock escalated-events switch is on.
         */
        private val mockEscalatedEvents = listOf(
            EscalatedEvent(
                id = "1234556-123",
                eventTypeId = 76,
                escalatedEventDateUtc = "2024-07-30T18:32:29Z",
                thumbnailUrl = "https://clips.example/GetSavedClipThumbnail.ashx?easi=0&state=0&culture=1&vvui=0&token=TOKEN_PLACEHOLDER",
                eventDescription = "Event-triggered",
                deviceDescription = "FAKE-CAMERA 1"
            ),
            EscalatedEvent(
                id = "1234556-124",
                eventTypeId = 1,
                escalatedEventDateUtc = "2024-07-30T18:31:33Z",
                thumbnailUrl = "https://clips.example/GetSavedClipThumbnail.ashx?easi=0&state=0&culture=1&vvui=0&token=TOKEN_PLACEHOLDER",
                eventDescription = "Event-triggered",
                deviceDescription = "FAKE-CAMERA 2"
            )
        )
    }
}
