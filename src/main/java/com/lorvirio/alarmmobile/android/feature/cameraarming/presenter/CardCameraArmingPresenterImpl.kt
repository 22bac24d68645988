/*
 * Backs a dashboard card that shows the customer's camera arming state and lets the user arm or
 * disarm all cameras. Every visual state goes through one MutableStateFlow, and an observer
 * started in the view scope turns each state into one view call. Fetches, arm and disarm requests
 * run in presenterScope; arm and disarm show a Polling state first and then always fetch the state
 * again. A fetched response is turned into a Content state and also stored as rvmCardStatus, which
 * later decides what the bottom sheet offers on a card click. shouldRefresh is cleared while a
 * bottom sheet is open and set again when the dialog finishes.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.cameraarming.actionsheet.CameraArmingActionSheetState
import com.lorvirio.alarmmobile.android.feature.cameraarming.client.CameraArmingClient
import com.lorvirio.alarmmobile.android.feature.cameraarming.client.CameraArmingClientImpl
import com.lorvirio.alarmmobile.android.feature.cameraarming.data.CameraArmingDuration
import com.lorvirio.alarmmobile.android.feature.cameraarming.data.RuleArmingStatus
import com.lorvirio.alarmmobile.android.feature.cameraarming.data.RuleArmingStatus.Armed
import com.lorvirio.alarmmobile.android.feature.cameraarming.data.RuleArmingStatus.Disabled
import com.lorvirio.alarmmobile.android.feature.cameraarming.data.RuleArmingStatus.DisarmedRuleArmingStatus
import com.lorvirio.alarmmobile.android.feature.cameraarming.data.RuleArmingStatus.OverQuota
import com.lorvirio.alarmmobile.android.feature.cameraarming.data.RuleArmingStatusChangeTypeEnum
import com.lorvirio.alarmmobile.android.feature.cameraarming.data.RvmArmingEvent
import com.lorvirio.alarmmobile.android.feature.cameraarming.util.allowResumingDisarmedRule
import com.lorvirio.alarmmobile.android.feature.cameraarming.util.RvmDateTimeHelper
import com.lorvirio.alarmmobile.android.feature.cameraarming.view.ArmingCardViewState
import com.lorvirio.alarmmobile.android.feature.cameraarming.view.CardCameraArmingView
import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response.GetCustomerArmingStateResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.commonui.util.emptyUiText
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CardCameraArmingPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val dateTimeHelper: RvmDateTimeHelper = RvmDateTimeHelper(application.context),
) : AlarmPresenterImpl<CardCameraArmingView, CameraArmingClient>(
    application, msaManager, requestProcessor
), CardCameraArmingPresenter {

    /**
     * Builds the client with the application, the request processor and this presenter as its
     * third argument.
     */
    override fun createClient(): CameraArmingClientImpl {
        return CameraArmingClientImpl(
            mAlarmApplication,
            mRequestProcessor,
            this,
        )
    }

    /**
     * Null until the first response has been handled, and a card click does nothing while it is
     * null. For an Armed status it holds a copy whose areAllCamerasArmed field reflects the
     * response counts.
     */
    private var rvmCardStatus: RuleArmingStatus? = null

    /**
     * Starts as Loading. Because a StateFlow keeps its latest value, a state set before the
     * observer starts is still rendered once collection begins.
     */
    private val cardUiState = MutableStateFlow<ArmingCardViewState>(ArmingCardViewState.Loading)

    /**
     * Returned by shouldRefreshCard; it is false between onShowBottomSheet and onDialogFinished.
     */
    private var shouldRefresh = true

    override fun shouldRefreshCard(): Boolean {
        return shouldRefresh
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // If there is no view scope, nothing is observed and the Loading reset below is skipped,
        // but the fetch still runs.
        getViewScope()?.launch {
            observeUi(this)
            // Runs after collection has been launched, so a view created again starts from the
            // loader even if an earlier Content state is still held.
            cardUiState.update { ArmingCardViewState.Loading }
        }
        fetchCustomerArmingState()
    }

    fun fetchCustomerArmingState() {
        // If the client is null or the request yields null, nothing is updated and the current
        // state stays as it is.
        presenterScope.launch {
            client?.doGetCustomerArmingStateRequest()?.also { response -> handleGetCustomerArmingStateResponse(response) }
        }
    }

    override fun <T : BaseResponse> onUpdate(response: T, savedState: Bundle?) {
        super.onUpdate(response, savedState)
        if (response is GetCustomerArmingStateResponse) {
            // Handling is left to the observer: the response is stored as UiUpdateAvailable, and
            // observeUi converts it into Content.
            cardUiState.update { ArmingCardViewState.UiUpdateAvailable(response) }
            TimeToInteractiveDebouncer.onDashboardCardUpdated()
        }
    }

    override fun sendDisarmAllRequest(timeInMins: Int) {
        // Only the TURN_OFF duration counts as disabling, with gray text and color; any other
        // number of minutes counts as a timed disarm, with green.
        val text: UiText = if (timeInMins == CameraArmingDuration.TURN_OFF.valueInMin) {
            UiText.Resource(R.string.camera_arming_disabling_all_cameras)
        } else {
            UiText.Resource(R.string.camera_arming_disarming_all_cameras)
        }
        val iconColor = if (timeInMins == CameraArmingDuration.TURN_OFF.valueInMin) {
            com.lorvirio.alarmmobile.commonui.R.color.gray_60
        } else {
            com.lorvirio.alarmmobile.commonui.R.color.adc_accent_green
        }

        cardUiState.update {
            ArmingCardViewState.Polling(
                headerText = text,
                icon = R.drawable.icn_rvm_disarmed,
                statusColor = iconColor
            )
        }
        presenterScope.launch {
            client?.doDisarmAllRulesRequest(timeInMins)?.also { response ->
                if (!response.isSuccess) cardUiState.update { ArmingCardViewState.Error }
                fetchCustomerArmingState()
            }
        }
    }

    override fun sendResumeSchedulesRequest() {
        cardUiState.update {
            ArmingCardViewState.Polling(
                headerText = UiText.Resource(R.string.camera_arming_arming_all_cameras),
                icon = R.drawable.icn_rvm_armed,
                statusColor = com.lorvirio.alarmmobile.commonui.R.color.adc_accent_red
            )
        }
        presenterScope.launch {
            client?.doArmAllRulesRequest()?.also { response ->
                if (!response.isSuccess) cardUiState.update { ArmingCardViewState.Error }
                fetchCustomerArmingState()
            }
        }
    }

    override fun onDashboardCardClicked() {
        // Picks the sheet options from the last handled status. Armed offers both actions unless
        // every camera is armed. Disarmed offers both only when allowResumingDisarmedRule allows
        // it. Disabled offers only arming, and OverQuota shows the clip limit. With no status yet,
        // the method returns and no sheet is shown.
        val actionSheetState = when (val status = rvmCardStatus) {
            is Armed -> {
                if (status.areAllCamerasArmed) {
                    CameraArmingActionSheetState.ONLY_ALLOW_DISARMING
                } else {
                    CameraArmingActionSheetState.ALLOW_ARMING_AND_DISARMING
                }
            }

            is DisarmedRuleArmingStatus -> {
                if (status.allowResumingDisarmedRule()) {
                    CameraArmingActionSheetState.ALLOW_ARMING_AND_DISARMING
                } else {
                    CameraArmingActionSheetState.ONLY_ALLOW_DISARMING
                }
            }
            is Disabled -> {
                CameraArmingActionSheetState.ONLY_ALLOW_ARMING
            }
            OverQuota -> CameraArmingActionSheetState.CLIP_LIMIT_REACHED
            null -> return
        }
        view?.showBottomSheet(actionSheetState)
    }

    /**
     * Runs the base refresh handling first, then fetches the arming state again.
     */
    override fun doRefreshCalled() {
        super.doRefreshCalled()
        fetchCustomerArmingState()
    }

    /**
     * UiUpdateAvailable is never shown itself: handling its response pushes a Content state, which
     * this same collector then renders.
     */
    private fun observeUi(scope: CoroutineScope) {
        cardUiState.onEach { state ->
            when (state) {
                is ArmingCardViewState.Content -> {
                    view?.showCustomerArmingState(state)
                }

                ArmingCardViewState.Loading -> {
                    view?.showLoading()
                }

                ArmingCardViewState.Error -> {
                    view?.showArmingError()
                }

                is ArmingCardViewState.UiUpdateAvailable -> {
                    val response = state.response
                    handleGetCustomerArmingStateResponse(response)
                }

                is ArmingCardViewState.Polling -> {
                    view?.showPolling(state)
                }
            }
        }.launchIn(scope)
    }

    /**
     * Stores the card status from the response and publishes the content state built from it.
     */
    private fun handleGetCustomerArmingStateResponse(response: GetCustomerArmingStateResponse) {
        // The Content state below gets armingStatus as returned here. Only rvmCardStatus receives
        // the Armed copy that carries the camera count check.
        val armingStatus = RuleArmingStatus.getStatusFromValue(response.armingStatus)
        rvmCardStatus = armingStatus
        if (armingStatus is Armed) {
            // For example, 3 armed out of 3 gives true, and 2 out of 3 gives false.
            val isAllCamerasArmed = areAllCamerasArmed(response = response)
            rvmCardStatus = armingStatus.copy(
                areAllCamerasArmed = isAllCamerasArmed
            )
        }
        val headerText =
            getHeaderText(armingStatus, response.numberOfArmedCameras, response.totalArmingCameras)
        // Uses the response's total camera count, so the next-event text can tell whether all
        // cameras or only some are changing.
        val nextEventStatus = getFormattedNextEventStatus(response.totalArmingCameras, response.nextEvent)

        cardUiState.update {
            ArmingCardViewState.Content(
                status = armingStatus,
                headerText = headerText,
                nextEventStatusText = nextEventStatus
            )
        }
    }

    override fun onShowBottomSheet() {
        // Paired with onDialogFinished; together they block card refreshes while the sheet is
        // open.
        shouldRefresh = false
    }

    override fun onDialogFinished() {
        shouldRefresh = true
    }

    private fun getHeaderText(
        armStatus: RuleArmingStatus,
        numArmedRules: Int,
        numTotalRules: Int
    ): UiText {
        // Only Armed shows a count in the header; every other status uses its own
        // dashboardStateText.
        return if (armStatus is Armed) getStringResource(armStatus, numArmedRules, numTotalRules)
        else UiText.Resource(armStatus.dashboardStateText)
    }

    private fun getStringResource(
        armStatus: Armed,
        numArmedRules: Int,
        numTotalRules: Int
    ): UiText {
        // With equal counts, the plain armed text is shown. Otherwise, 2 armed out of 5 gives the
        // plural resource with quantity 5 and format arguments 2 and 5.
        return if (numArmedRules == numTotalRules) UiText.Resource(armStatus.dashboardStateText)
        else UiText.PluralResourceFormat(
            R.plurals.camera_arming_armed_camera,
            numTotalRules,
            numArmedRules,
            numTotalRules
        )
    }

    private fun areAllCamerasArmed(response: GetCustomerArmingStateResponse) =
        response.numberOfArmedCameras == response.totalArmingCameras

    /**
     * Formats the next event status text based on the number of arming/disarming cameras and the event type.
     * @param totalCameras The total number of arming cameras.
     * @param nextEvent The next scheduled arming or disarming event.
     * @return The formatted status text for the next event.
     */
    private fun getFormattedNextEventStatus(
        totalCameras: Int,
        nextEvent: RvmArmingEvent
    ): UiText {
        // With no event time, the method returns empty text before looking at the change type.
        val formattedTime = nextEvent.eventTime?.run { dateTimeHelper.provideTime(this) }
            ?: return emptyUiText()
        var statusText: UiText = emptyUiText()
        // Compares the event's camera count with the total. For example, 2 of 4 gives the plural
        // text with quantity 2 and arguments 2 and the time, while 4 of 4 gives the single "by
        // schedule" string with the time.
        val armingDisarmingCount = nextEvent.cameras.size
        val isAllCamerasArmingOrDisarming = armingDisarmingCount == totalCameras

        // Any change type not listed in the branches below returns empty text.
        when (RuleArmingStatusChangeTypeEnum.fromInt(nextEvent.statusChange)) {
            RuleArmingStatusChangeTypeEnum.SCHEDULE_ON, RuleArmingStatusChangeTypeEnum.RESUME, RuleArmingStatusChangeTypeEnum.VACATION_WATCH_ON -> {
                statusText = if (!isAllCamerasArmingOrDisarming)
                    UiText.PluralResourceFormat(
                        R.plurals.camera_arming_time_scheduled,
                        armingDisarmingCount,
                        armingDisarmingCount,
                        formattedTime
                    )
                else UiText.ResourceFormat(R.string.camera_arming_arming_by_schedule, formattedTime)
            }

            RuleArmingStatusChangeTypeEnum.SCHEDULE_OFF, RuleArmingStatusChangeTypeEnum.VACATION_WATCH_OFF -> {
                statusText = if (!isAllCamerasArmingOrDisarming)
                    UiText.PluralResourceFormat(
                        R.plurals.camera_disarming_time_scheduled,
                        armingDisarmingCount,
                        armingDisarmingCount,
                        formattedTime
                    )
                else UiText.ResourceFormat(R.string.camera_arming_disarming_by_schedule, formattedTime)
            }

            RuleArmingStatusChangeTypeEnum.SCHEDULED_PANEL_DISARM,
            RuleArmingStatusChangeTypeEnum.SCHEDULED_PANEL_ARM_AWAY,
            RuleArmingStatusChangeTypeEnum.SCHEDULED_PANEL_ARM_STAY,
            RuleArmingStatusChangeTypeEnum.SCHEDULED_PANEL_ARM_NIGHT -> {
                // Panel-scheduled events show a fixed string and ignore both the camera counts and
                // the formatted time.
                statusText =  UiText.Resource(R.string.camera_arming_arm_by_panel)
            }

            // Both exception types map to the same geofence string, again without the time.
            RuleArmingStatusChangeTypeEnum.EXCEPTION_ON, RuleArmingStatusChangeTypeEnum.EXCEPTION_OFF ->
                statusText = UiText.Resource(R.string.camera_arming_arm_by_geofence)

            else -> return emptyUiText()
        }
        return statusText
    }
}
