/*
 * Presenter for the water dashboard card. It turns a GetWaterListResponse into meter/valve
 * presentables plus water sensor and sump pump presentables, then pushes them to CardWaterV2View
 * through updateView. The response arrives either through onUpdate or from the application cache
 * in doRefreshCalled. The three presentable lists and the last used response are shared state:
 * handleGetWaterListResponse rebuilds the lists, and updateView only draws what they already hold.
 * Valve clicks open an overlay or an action sheet, and overlay buttons send open/close commands
 * through the WaterV2Client.
 */
package com.lorvirio.alarmmobile.android.feature.water.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.developerscreen.debug.DebugFeatureFlags
import com.lorvirio.alarmmobile.android.feature.water.client.WaterV2Client
import com.lorvirio.alarmmobile.android.feature.water.client.WaterV2ClientImpl
import com.lorvirio.alarmmobile.android.feature.water.permission.WaterWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.water.presentable.SumpPumpPresentable
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterMeterValvePresentable
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterSensorPresentable
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterStatusDevicePresentable
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterStatusPresentable
import com.lorvirio.alarmmobile.android.feature.water.ui.view.CardWaterV2View
import com.lorvirio.alarmmobile.android.feature.water.util.WaterMeterValveListBuilder
import com.lorvirio.alarmmobile.android.feature.water.util.WaterMeterValveListParams
import com.lorvirio.alarmmobile.android.feature.water.util.WaterPollingDelegate
import com.lorvirio.alarmmobile.android.feature.water.util.WaterStatusDeviceListBuilder
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.GetWaterListResponse
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.webservice.processing.BaseResponseProcessorConfig
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelManagerHolder
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class CardWaterV2PresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor()
) : AlarmPresenterImpl<CardWaterV2View, WaterV2Client>(application, msaManager, requestProcessor),
    CardWaterV2Presenter {

    private var waterMeterValvePresentables = listOf<WaterMeterValvePresentable>()
    private var waterSensorPresentables = listOf<WaterStatusDevicePresentable>()
    private var sumpPumpPresentables = listOf<WaterStatusDevicePresentable>()

    /**
     * Response last used to build the card; shouldRefreshCard compares the cached response against
     * it.
     */
    private var waterListResponse: GetWaterListResponse? = null

    /**
     * Rebuilt from the current sensor and sump pump lists on every read, so each use in updateView
     * and handleGetWaterListResponse calls the builder again.
     */
    private val waterStatusDevicePresentables: List<WaterStatusDevicePresentable>
        get() = WaterStatusDeviceListBuilder.buildPresentables(waterSensorPresentables, sumpPumpPresentables)

    override fun onViewCreated() {
        super.onViewCreated()
        // Clearing it makes the next shouldRefreshCard call treat the card as a first update and
        // return true whenever a response is cached.
        waterListResponse = null
    }

    override fun createClient(): WaterV2Client {
        return WaterV2ClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun onPollingStarted(extraData: Bundle) {
        // Redraws from the presentables already held; no new data is fetched here.
        updateView()
    }

    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        when (response) {
            is GetWaterListResponse -> {
                // With feature flag 32 off the response is simply rendered; with it on, a card
                // without data is removed, metrics are reported and valve polling may start.
                val isIncrementalDashboardEnabled = Utils.isFeatureEnabled(32)
                if (isIncrementalDashboardEnabled) {
                    val hasDashboardCardData = response.hasDashboardCardData()

                    if (!hasDashboardCardData) {
                        view?.notifyDashboardCardRemoved()
                    } else {
                        handleGetWaterListResponse(response)

                        // Report metric events inside `onUpdate` for incremental dashboard
                        view?.reportWaterMetricEventEnded(bundle)

                        val waterMeterValves = response.waterMeterValvesList
                        val config = BaseResponseProcessorConfig(
                            mAlarmApplication,
                            ModelManagerHolder.modelManager,
                            DebugFeatureFlags.getIncrementalDashboardFeatureManager()
                        )
                        // WaterPollingDelegate gets the valve list and the processor config and
                        // decides from them whether to start polling.
                        WaterPollingDelegate(waterMeterValves, config).startPollingIfUpdateCommandWasSent()
                    }
                } else {
                    handleGetWaterListResponse(response)
                }

                // The debouncer is signalled here only with the flag on and a view attached; with
                // the flag off, doRefreshCalled signals it instead.
                if (isIncrementalDashboardEnabled && isViewAttached()) {
                    TimeToInteractiveDebouncer.onDashboardCardUpdated()
                }
            }
        }
    }

    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, e: HttpException?) {
        // Every failed request gets the same handling: the retry button is shown and the exception
        // is not inspected.
        view?.showIncrementalRetryButton()
    }

    /**
     * A card will be refreshed if a GetWaterListResponse is cached in memory and:
     *  * No GetWaterListResponse has been used to display the card yet.
     *  * The cached GetWaterListResponse is different than the cached GetWaterListResponse used to display a card.
     */
    override fun shouldRefreshCard(): Boolean {
        // With nothing cached there is nothing to draw, so this returns false and leaves the
        // stored response unchanged.
        val waterListResponse = mAlarmApplication.getCachedResponse(GetWaterListResponse::class.java) ?: return false
        val isFirstUpdate = this.waterListResponse == null
        // Compares with equals. For example, a stored null and a cached response give true; the
        // same cached response on the next call gives false.
        val refreshCard = isFirstUpdate || this.waterListResponse != waterListResponse
        // Storing the cached response here means a second call with an unchanged cache returns
        // false, so each call changes the result of the next.
        this.waterListResponse = waterListResponse
        return refreshCard
    }

    override fun isPolling(): Boolean {
        val pollingManager = mAlarmApplication.uberPollingManager
        // Polling counts as active while the polling manager tracks at least one water meter id or
        // valve id.
        return pollingManager.getPollingWaterMeterIds().isNotEmpty() || pollingManager.getPollingWaterValveIds().isNotEmpty()
    }

    override fun onCacheEmpty(incrementalBundleTag: Bundle?, refresh: Boolean) {
        // Does nothing when no client exists; the second argument to getWaterList is always true
        // here.
        client?.getWaterList(incrementalBundleTag, true, refresh)
    }

    override fun doRefreshCalled() {
        // Only a cached response is used; with nothing cached the card keeps its current contents.
        val cachedResponse = mAlarmApplication.getCachedResponse(GetWaterListResponse::class.java)
        if (cachedResponse != null) {
            handleGetWaterListResponse(cachedResponse)

            if (!Utils.isFeatureEnabled(32)) {
                TimeToInteractiveDebouncer.onDashboardCardUpdated()
            }
        }
    }

    private fun handleGetWaterListResponse(waterListResponse: GetWaterListResponse) {
        this.waterListResponse = waterListResponse

        // Without a view context nothing is rebuilt, although the response has already been stored
        // above.
        view?.viewContext?.let { context ->
            val writeWaterPermission = hasSufficientPermissions(WaterWritePermissionChecker())

            waterSensorPresentables = waterListResponse.waterSensorsList.map {
                val params = PresentableParams(writeWaterPermission, ItemResourceUtils.getWaterSensorResources(context))
                WaterSensorPresentable(mAlarmApplication.selectedCustomerId, it, params)
            }

            sumpPumpPresentables = waterListResponse.sumpPumpsList.map {
                val params = PresentableParams(writeWaterPermission, ItemResourceUtils.getSumpPumpResources(context))
                SumpPumpPresentable(mAlarmApplication.selectedCustomerId, it, params)
            }

            // Finds the device with the lowest statusOrder across sensors and pumps; the result is
            // null when the combined list is empty.
            val minStatusPresentable = waterStatusDevicePresentables.minByOrNull { presentable -> presentable.statusOrder }

            // Counts only devices of the same kind as the minimum that share its statusOrder, and
            // gives 0 for null. For example, sensors with orders 1, 1 and 3 plus a pump with 2
            // give a sensor with order 1 and a count of 2.
            val minStatusPresentableCount = when (minStatusPresentable) {
                is WaterSensorPresentable -> waterSensorPresentables.count { presentable -> presentable.statusOrder == minStatusPresentable.statusOrder }
                is SumpPumpPresentable -> sumpPumpPresentables.count { presentable -> presentable.statusOrder == minStatusPresentable.statusOrder }
                else -> 0
            }

            val waterStatusPresentable = WaterStatusPresentable(minStatusPresentable, minStatusPresentableCount, context)

            val waterMeterValveListParams = WaterMeterValveListParams(
                waterListResponse.waterMeterValvesList,
                waterStatusPresentable,
                mAlarmApplication.selectedCustomerId,
                mAlarmApplication.uberPollingManager,
                writeWaterPermission,
                ItemResourceUtils.getWaterMeterValveResources(context)
            )
            // The status summary built above goes into these params, so the valve presentables can
            // only be built after it.
            waterMeterValvePresentables = WaterMeterValveListBuilder.getPresentables(waterMeterValveListParams)

            // The lists are now complete, so the view is drawn before the content is made visible.
            updateView()

            view?.ensureCardContentIsVisible()
        }
    }

    /**
     * With any meter/valves, shows a pager plus a footer of status devices when there are any.
     * With only status devices, shows a plain list and no footer. With neither, the view is left
     * as it is.
     */
    fun updateView() {
        view?.apply {
            if (waterMeterValvePresentables.any()) {
                showPagerView(waterMeterValvePresentables)
                if (waterStatusDevicePresentables.any()) {
                    // Devices in issue status decide the glyph colour, and malfunction or unknown
                    // status adds to the count. For example, 1 issue and 2 malfunctions give the
                    // activated colour and a count of 3; 0 issues and 2 malfunctions give the
                    // default colour and a count of 2.
                    val actionCount = waterStatusDevicePresentables.count { presentable ->
                        presentable.isInIssueStatus
                    }
                    val malfunctionCount = waterStatusDevicePresentables.count { presentable ->
                        presentable.isInMalfunction() || presentable.isInUnknownStatus
                    }
                    val numberOfProblems = actionCount + malfunctionCount
                    showFooter(WaterStatusDeviceListBuilder.buildAdapterItems(waterStatusDevicePresentables))
                    if (actionCount > 0) {
                        setFooterWaterStatusGlyphColor(R.color.water_footer_tab_status_activated)
                        showFooterWaterStatusCount(numberOfProblems)
                    } else if (malfunctionCount > 0) {
                        setFooterWaterStatusGlyphColor(R.color.water_footer_tab_status_default)
                        showFooterWaterStatusCount(numberOfProblems)
                    } else {
                        setFooterWaterStatusGlyphColor(R.color.water_footer_tab_status_default)
                        hideFooterWaterStatusCount()
                    }
                } else {
                    hideFooter()
                }
            } else if (waterStatusDevicePresentables.any()) {
                showListView(WaterStatusDeviceListBuilder.buildAdapterItems(waterStatusDevicePresentables))
                hideFooter()
            }
        }
    }

    override fun onValveButtonClick(valveId: Int) {
        ADCAnalyticsUtils.feature("Water", "Dashboard", "Valve_Status_View_Clicked")

        // An id missing from the current list does nothing beyond the analytics event. Action
        // sheets list every valve's item, while the overlay shows only the clicked valve.
        waterMeterValvePresentables.firstOrNull { presentable -> presentable.id == valveId }?.let { clickedPresentable ->
            if (view?.shouldShowActionSheets() == true) {
                view?.showActionSheet(ArrayList(waterMeterValvePresentables.map { it.item }))
            } else {
                view?.showOverlay(
                    clickedPresentable.deviceDescription,
                    clickedPresentable.deviceStatus,
                    clickedPresentable.id
                )
            }
        }
    }

    override fun onOverlayTitleClick() {
        ADCAnalyticsUtils.feature("Water", "Dashboard", "Valve_Overlay_Dismissed")
        view?.hideOverlay()
    }

    override fun onOverlayWaterV2ButtonClick(waterMeterValveId: Int, operation: Int, waterMeterValveName: String) {
        // Operation 3 opens the valve
        ADCAnalyticsUtils.feature("Water", "Dashboard", if (operation == 3) "Valve_Open" else "Valve_Close")
        // The command is sent only when both a client and a view exist, and it goes out before the
        // progress indicator and overlay change.
        client?.let {
            view?.apply {
                it.openCloseWaterMeterValve(waterMeterValveId, operation, true, "Dashboard")
                showProgressIndicator(false)
                hideOverlay()
                speakCommand(operation, waterMeterValveName)
            }
        }
    }

    override fun onCalibrateButtonClicked(valveId: Int) {
        view?.launchCalibrationWebview(valveId)
    }
}
