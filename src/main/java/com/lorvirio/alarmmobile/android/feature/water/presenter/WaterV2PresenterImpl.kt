/*
 * Loads the water device list through the client on start and on refresh, then turns each
 * GetWaterListResponse into presentable models and copies them into the WaterV2State that the view
 * reads. The cached response is used the same way when polling starts or the context changes. Data
 * moves in one direction: response, then handleGetWaterListResponse, then the shared presentables
 * holder, then updateStateFromPresentables, which builds the card lists. The valve click handlers
 * read the same holder but change only the valve cards in the state. Presentables must be rebuilt
 * before the state is built, because every state list comes from them.
 */
package com.lorvirio.alarmmobile.android.feature.water.presenter

import android.content.Context
import android.os.Bundle

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.water.client.WaterV2Client
import com.lorvirio.alarmmobile.android.feature.water.client.WaterV2ClientImpl
import com.lorvirio.alarmmobile.android.feature.water.permission.WaterWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.water.presentable.SumpPumpPresentable
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterMeterValvePresentable
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterSensorPresentable
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterStatusPresentable
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterUsageDataPresentable
import com.lorvirio.alarmmobile.android.feature.water.ui.view.WaterV2View
import com.lorvirio.alarmmobile.android.feature.water.util.WaterMeterValveListBuilder
import com.lorvirio.alarmmobile.android.feature.water.util.WaterMeterValveListParams
import com.lorvirio.alarmmobile.android.feature.water.util.WaterPollingDelegateFactory
import com.lorvirio.alarmmobile.android.feature.water.util.WaterStatusDeviceListBuilder
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.GetWaterListResponse
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterState
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterStateDelegate
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList

/**
 * The PresenterState members are forwarded to presenterStateDelegate, so each updateState call
 * here edits the delegate's WaterV2State, which starts from its default constructor.
 */
class WaterV2PresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val pollingDelegateFactory: WaterPollingDelegateFactory = WaterPollingDelegateFactory(),
    presenterStateDelegate: PresenterStateDelegate<WaterV2State> =
        PresenterStateDelegate(WaterV2State()),
) : AlarmPresenterImpl<WaterV2View, WaterV2Client>(application, msaManager, requestProcessor),
    WaterV2Presenter,
    PresenterState<WaterV2State> by presenterStateDelegate {

    /**
     * Shared between response handling and the click handlers. Each handled response replaces its
     * lists, so a click always looks up devices from the most recent response.
     */
    private val presentables = WaterV2PresentableDependencyProvider()

    /**
     * The client is built with this presenter as one of its arguments, next to the application and
     * the request processor.
     */
    override fun createClient(): WaterV2Client = WaterV2ClientImpl(
        mAlarmApplication,
        mRequestProcessor,
        this
    )

    override fun onStart() {
        super.onStart()
        // Starts the first load. The refresh path in doRefreshCalled uses the same three arguments
        // plus a fourth one.
        client?.getWaterList(null, false, false)
    }

    override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle?) {
        super.onUpdate(response, bundle)

        // Other response types are handled only by the superclass. For them, isRefreshing and the
        // presentables stay as they are.
        if (response !is GetWaterListResponse) {
            return
        }

        handleGetWaterListResponse(response)

        val waterMeterValves = response.waterMeterValvesList
        // A polling delegate is built from this response's raw valve list, not from the
        // presentables. startPollingIfUpdateCommandWasSent decides by itself whether to poll.
        pollingDelegateFactory.getWaterPollingDelegate(
            waterMeterValves,
            mAlarmApplication
        ).startPollingIfUpdateCommandWasSent()

        // Clears the flag that doRefreshCalled set. This line runs only after a water list
        // response, so any other response leaves the spinner showing.
        updateState { it.copy(isRefreshing = false) }
    }

    override fun onPollingStarted(bundle: Bundle?) {
        super.onPollingStarted(bundle)
        // With no cached response the method returns, and nothing changes beyond what the
        // superclass did.
        val cachedResponse = mAlarmApplication.getCachedResponse(GetWaterListResponse::class.java)
            ?: return

        handleGetWaterListResponse(cachedResponse)
    }

    override fun doRefreshCalled() {
        super.doRefreshCalled()

        // The refresh flag is set before the request goes out. onUpdate clears it once a
        // GetWaterListResponse arrives.
        updateState { it.copy(isRefreshing = true) }

        client?.getWaterList(null, false, false, 2)
    }

    override fun onContextChange() {
        // This path only redraws from the cache. Unlike onUpdate, it starts no polling and leaves
        // isRefreshing unchanged.
        val cachedResponse = mAlarmApplication.getCachedResponse(GetWaterListResponse::class.java)

        cachedResponse?.let {
            handleGetWaterListResponse(it)
        }
    }

    private fun handleGetWaterListResponse(response: GetWaterListResponse) {
        // When there is no view or no viewContext, both the presentables and the state stay
        // unchanged, so the screen keeps showing the earlier data.
        view?.viewContext?.let { context ->
            val hasWritePermissions = hasSufficientPermissions(WaterWritePermissionChecker())
            updatePresentablesFromResponse(response, hasWritePermissions, context)
            updateStateFromPresentables()
        }
    }

    private fun updatePresentablesFromResponse(
        response: GetWaterListResponse,
        hasWritePermissions: Boolean,
        context: Context
    ) {
        // Each list is replaced in full, not merged, so devices that are missing from the response
        // disappear.
        presentables.apply {
            waterSensorPresentables = response.waterSensorsList.map {
                WaterSensorPresentable(
                    mAlarmApplication.selectedCustomerId,
                    it,
                    PresentableParams(
                        hasWritePermissions,
                        ItemResourceUtils.getWaterSensorResources(context)
                    )
                )
            }

            sumpPumpPresentables = response.sumpPumpsList.map {
                SumpPumpPresentable(
                    mAlarmApplication.selectedCustomerId,
                    it,
                    PresentableParams(
                        hasWritePermissions,
                        ItemResourceUtils.getSumpPumpResources(context)
                    )
                )
            }

            // Must be set before waterUsageDataPresentables, because the usage block below looks
            // up these presentables by device id.
            waterMeterValvePresentables =
                WaterMeterValveListBuilder.getPresentables(
                    WaterMeterValveListParams(
                        response.waterMeterValvesList,
                        WaterStatusPresentable(null, 0, context),
                        mAlarmApplication.selectedCustomerId,
                        mAlarmApplication.uberPollingManager,
                        hasWritePermissions,
                        ItemResourceUtils.getWaterMeterValveResources(context)
                    )
                )

            // A null meter list gives an empty list. Each meter adds one presentable per usage
            // entry, so 2 meters with 3 entries each give 6. The first call throws if no valve
            // presentable has the meter's deviceId.
            waterUsageDataPresentables = response.meterDataModelsList?.flatMap { meter ->
                meter.meterUsageData.map { usageData ->
                    val presentable = waterMeterValvePresentables.first { presentable ->
                        presentable.id == meter.deviceId
                    }
                    WaterUsageDataPresentable(
                        context = context,
                        deviceId = presentable.id,
                        currentUsage = presentable.waterUsage,
                        volumeUnit = presentable.volumeUnit,
                        dataItem = usageData
                    )
                }
            } ?: emptyList()
        }
    }

    private fun getWaterDeviceItems() =
        if (presentables.waterSensorPresentables.any() || presentables.sumpPumpPresentables.any()) {
            WaterStatusDeviceListBuilder
                .buildAdapterItems(
                    presentables.waterSensorPresentables,
                    presentables.sumpPumpPresentables
                ).toPersistentList()
        } else {
            persistentListOf()
        }

    private fun getWaterCalibrationItems(
        waterMeterPresentables: List<WaterMeterValvePresentable>
    ) = waterMeterPresentables.filter {
        it.requiresCalibrationSetup
    }.map {
        WaterMeterValveCardModel(
            it.id,
            it.deviceDescription.orEmpty(),
            it.valveAndCapitalizedStatusDescriptionResId,
            it.deviceStatus,
            it.deviceStatusColorHd,
            it.iconHd,
            it.isValvePolling,
            false,
            false
        )
    }

    private fun getWaterUsageItems(
        waterMeterPresentables: List<WaterMeterValvePresentable>,
        waterUsagePresentables: List<WaterUsageDataPresentable>
    ) = waterMeterPresentables.filterNot { it.requiresCalibrationSetup }
        .map { presentable ->
            WaterUsageCardModel(
                id = presentable.id,
                deviceDescription = presentable.deviceDescription,
            ).apply {
                // The branches are checked in order: malfunction comes before a meter issue, which
                // comes before insufficient data. A malfunctioning meter that also has an issue
                // shows the offline text, and isIssue stays false.
                waterUsageText = when {
                    presentable.isInMalfunction ->
                        WaterText.Usage(R.string.water_water_meter_offline_status_description)
                    presentable.showWaterMeterIssue -> {
                        // Trouble condition types 95, 96 and 97 map to the low, medium and high
                        // flow texts. Any other value gets the generic unexpected usage text.
                        val descriptionRes = when (presentable.waterMeterIssueTroubleConditionType) {
                            95 -> R.string.water_meter_unexpected_low_flow_description
                            96 -> R.string.water_meter_unexpected_medium_flow_description
                            97 -> R.string.water_meter_unexpected_high_flow_description
                            else -> R.string.water_water_meter_unexpected_usage_description
                        }
                        // isIssue is set only in this branch, which also passes the meter's status
                        // color along with the description.
                        isIssue = true
                        WaterText.Usage(descriptionRes, waterMeterStatusColorRes = presentable.waterMeterStatusColor)
                    }
                    presentable.showInsufficientDataStatus ->
                        WaterText.Usage(R.string.water_water_meter_insufficient_data_description)
                    else -> WaterText.Usage(
                        R.string.water_water_meter_usage_description,
                        presentable.waterUsageShortDescriptionResId,
                        presentable.waterMeterStatusColor
                    )
                }
                // Only timeframes 0, 10 and 20 are charted; timeframe 10 is shown first
                val usagePresentables =
                    waterUsagePresentables.filter {
                        it.deviceId == presentable.id &&
                            it.timeframe in listOf(0, 10, 20)
                    }.sortedBy { it.timeframe }
                // If none of the charted entries has data, the card gets no charts, and
                // defaultChartIndex keeps the model's default value.
                if (usagePresentables.any { it.hasData }) {
                    // Works on the sorted list. For timeframes 20, 0 and 10, sorting gives 0, 10,
                    // 20, so the index is 1. If there is no timeframe 10 entry, indexOfFirst
                    // returns -1.
                    defaultChartIndex = usagePresentables.indexOfFirst { it.timeframe == 10 }
                    waterUsageDataPresentables = usagePresentables.toImmutableList()
                } else {
                    waterUsageDataPresentables = emptyList<WaterUsageDataPresentable>().toImmutableList()
                }
            }
        }

    private fun getWaterValveItems(
        waterMeterPresentables: List<WaterMeterValvePresentable>
    ) = waterMeterPresentables.map {
        WaterMeterValveCardModel(
            it.id,
            it.deviceDescription.orEmpty(),
            it.valveAndCapitalizedStatusDescriptionResId,
            it.deviceStatus,
            it.deviceStatusColorHd,
            it.iconHd,
            it.isValvePolling,
            false,
            false,
        )
    }

    /**
     * Reads the presentables holder, so it has to run after updatePresentablesFromResponse. A
     * device with both isWaterMeter and isValve set feeds the meter lists and the valve list.
     */
    private fun updateStateFromPresentables() = with(presentables) {
        val waterMeterValves = waterMeterValvePresentables.filter { it.isWaterMeter }
        updateState { currentState ->
            currentState.copy(
                hasSumpPump = sumpPumpPresentables.isNotEmpty(),
                waterDeviceItems = getWaterDeviceItems(),
                waterCalibrationSetupItems = getWaterCalibrationItems(waterMeterValves),
                waterUsageModels = getWaterUsageItems(waterMeterValves, waterUsageDataPresentables),
                waterValveItems = getWaterValveItems(waterMeterValvePresentables.filter { it.isValve })
            )
        }
    }

    /**
     * The analytics event is logged before the lookup, so it is sent even when the id matches no
     * valve.
     */
    override fun waterValveCardClicked(deviceId: Int) {
        ADCAnalyticsUtils.feature(
            "Water",
            "Feature Screen",
            "Valve_Status_View_Clicked"
        )

        val waterValve =
            presentables.waterMeterValvePresentables.find { it.id == deviceId } ?: return

        // A null view counts the same as false. In that case the overlay is shown only on the
        // clicked card and turned off on every other valve card, instead of opening an action
        // sheet.
        if (view?.shouldShowActionSheets() != true) {
            updateState { oldState ->
                val updatedValveItems = oldState.waterValveItems.map {
                    it.copy(showOverlay = it.id == deviceId)
                }
                oldState.copy(waterValveItems = updatedValveItems)
            }
            return
        }

        // The action sheet lists every valve and meter presentable, not just the valves, and the
        // index is the clicked device's position in that full list.
        view?.showActionSheet(
            presentables.waterMeterValvePresentables.map {
                it.item
            }, presentables.waterMeterValvePresentables
                .indexOf(waterValve)
        )
    }

    override fun waterValveOverlayStateButtonClicked(
        deviceId: Int,
        action: Int,
        waterMeterValveName: String
    ) {
        // This only picks the analytics event name. Any action other than 3 is logged as a close.
        val commandName =
            if (action == 3) {
                "Valve_Open"
            } else {
                "Valve_Close"
            }
        ADCAnalyticsUtils.feature(
            "Water",
            "Feature Screen",
            commandName
        )

        client?.openCloseWaterMeterValve(
            deviceID = deviceId,
            waterMeterId = action,
            openValves = true,
            comingFromViewMetricLocation = "Feature Screen"
        )

        // Marks only the commanded card as loading and hides the overlay on every card, so a
        // single command leaves no overlay open.
        updateState { oldState ->
            val updatedValveItems = oldState.waterValveItems.map {
                it.copy(isLoading = it.id == deviceId, showOverlay = false)
            }
            oldState.copy(waterValveItems = updatedValveItems)
        }

        // The command is spoken after the request and the state update have been made.
        view?.speakCommand(action, waterMeterValveName)
    }

    override fun waterValveOverlayCloseButtonClicked() {
        ADCAnalyticsUtils.feature(
            "Water",
            "Feature Screen",
            "Valve_Overlay_Dismissed"
        )
        // Hides the overlay on all valve cards and leaves each card's loading flag as it was.
        updateState { oldState ->
            val updatedValveItems = oldState.waterValveItems.map {
                it.copy(showOverlay = false)
            }
            oldState.copy(waterValveItems = updatedValveItems)
        }
    }

    override fun waterMeterCalibrationSetupButtonClicked(deviceId: Int) {
        // Only the device id is passed on. The view handles opening the calibration webview.
        view?.launchCalibrationWebview(deviceId)
    }

    override fun sumpPumpHelpButtonClicked() {
        view?.showSumpPumpHelpDialog()
    }
}
