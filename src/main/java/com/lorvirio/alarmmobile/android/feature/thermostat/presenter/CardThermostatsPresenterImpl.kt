/*
 * Drives a dashboard card that lists thermostats. It keeps the last thermostat list response,
 * turns it into presentables for the view, and picks one header icon from the first matching item
 * state. It also sends temperature, programming and fan mode changes chosen from action sheets.
 * Responses come back through onUpdate: a list response renders the card unless dashboard cards
 * are on and it has no card data, in which case the card is removed. A set-mode or set-fan
 * response re-renders the stored list through doRefreshCalled. Because onViewCreated clears
 * lastResponse, the first shouldRefreshCard after a view is created reports a refresh whenever a
 * cached response exists.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.presenter

import android.content.Intent
import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ThermostatPresentable
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem
import com.lorvirio.alarmmobile.android.feature.thermostat.actionsheet.ThermostatActionSheetSettingRowItemModel
import com.lorvirio.alarmmobile.android.feature.thermostat.analytics.ThermostatSettingActionSheetLocation
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventStatusTypeEnum
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyTypeEnum
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatFanModeEnum
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatProgrammingModeEnum
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatTemperatureModeEnum
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatClient
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatClientImpl
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatRequestBuilder
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatRequestBuilderImpl
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatRequestListenerBuilder
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatRequestListenerBuilderImpl
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatsWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment.ThermostatsDashboardCard
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.CardThermostatsView
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatResourcesCache
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatUtils
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.SetThermostatFanModeResponse
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.SetThermostatModeResponse
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * The dashboardCard argument supplies the dashboard toggles and card type. These decide whether a
 * list response may remove the card and when TimeToInteractiveDebouncer is notified.
 */
class CardThermostatsPresenterImpl(
    alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val dashboardCard: ThermostatsDashboardCard
) :
    AlarmPresenterImpl<CardThermostatsView, ThermostatClient>(alarmApplication, msaManager, requestProcessor),
    CardThermostatsPresenter {

    /**
     * Holds the remote sensor list last used to start sensor polling. It is compared by equality,
     * so polling starts again only when a different list arrives, and only while the feature check
     * passes.
     */
    private var lastRemoteSensorList: List<RemoteTemperatureSensorItem>? = null

    /**
     * Holds the last thermostat list response. It is set by shouldRefreshCard and read by
     * doRefreshCalled and displayAppropriateDashboardHeaderIcons. It stays null until the first
     * cached response is seen after view creation.
     */
    private var lastResponse: GetThermostatsListResponse? = null

    /**
     * Holds the list position found by the last temperature-mode selection, with -1 meaning none.
     * It is kept between calls and is also the fallback deviceId when the intent's args lack that
     * key.
     */
    private var currentDeviceIndexTemperature = -1

    /**
     * Holds the setting id from the last temperature-mode selection, kept between calls. If a
     * later intent has no "selectedItem", the earlier value is reused instead of failing the -1
     * check.
     */
    private var temperatureModeSettingValue = -1

    override fun onViewCreated() {
        super.onViewCreated()
        // Forces the next shouldRefreshCard to take its first-response branch and report a
        // refresh.
        lastResponse = null
    }

    /**
     * Passes this presenter and the view's metric location, if a view is attached, into the client
     * it builds.
     */
    override fun createClient(): ThermostatClient? {
        return ThermostatClientImpl(
            mAlarmApplication,
            mRequestProcessor,
            this,
            true,
            view?.viewMetricLocation
        )
    }

    /**
     * Icon checks run in a fixed priority: malfunction, then severe alerts, event transparency,
     * standard alerts and shoulder-season test issues, and only the first match is shown. For
     * example, an item whose trouble type equals SEVERE_COOLING_ALERT's value and that also has a
     * DemandResponse transparency entry gets the red event icon. The sensor icon is checked on its
     * own after this chain. If systemId is not in the list, the item is null, no trouble type
     * matches and no icon is shown.
     */
    override fun displayAppropriateDashboardHeaderIcons(systemId: Int) {
        val systemsList = lastResponse?.thermostatsList
        val itemById = systemsList?.firstOrNull { t -> t.id == systemId }
        val troubleItem = itemById?.troubleItem
        val troubleConditionType = troubleItem?.troubleConditionType

        if (itemById != null && itemById.isInMalfunction) {
            view?.displayMalfunctionHeaderIcon()
        } else if (shouldDisplayRedThermostatEventHeaderIcon(
                troubleConditionType,
                SEVERE_HVAC_ALERT_ENUMS
            )
        ) {
            view?.displayRedThermostatEventHeaderIcon()
        } else if (isEventTransparencyActive(itemById)) {
            view?.displayEventTransparencyHeaderIcon()
        } else if (shouldDisplayRedThermostatEventHeaderIcon(
                troubleConditionType,
                STANDARD_HVAC_ALERT_ENUMS
            )
        ) {
            view?.displayRedThermostatEventHeaderIcon()
        } else if (shouldDisplayRedThermostatEventHeaderIcon(
                troubleConditionType,
                SHOULDER_SEASON_TEST_ISSUE_ENUMS
            )
        ) {
            view?.displayRedThermostatEventHeaderIcon()
        }

        // A selected sensor other than the thermostat itself means a remote sensor is in use.
        val usesRemoteTemperatureSensor =
            itemById?.selectedRemoteTemperatureSensorIdsList?.any { id ->
                id != systemId
            }
        // The any call gives null when the item or its sensor list is missing, so null counts as
        // false. With ids [systemId] the result is false; with [systemId, 55] it is true.
        if (usesRemoteTemperatureSensor != null && usesRemoteTemperatureSensor) {
            view?.displayTemperatureSensorHeaderIcon()
        }
    }

    /**
     * Returns false when nothing is cached, and leaves lastResponse unchanged in that case.
     * Otherwise it compares the cached response with the stored one by equality, then stores the
     * cached one so the next call compares against it.
     */
    override fun shouldRefreshCard(): Boolean {
        val cachedResponse = mAlarmApplication.getCachedResponse(
            GetThermostatsListResponse::class.java
        ) ?: return false

        if (lastResponse == null) {
            lastResponse = cachedResponse
            return true
        }

        val shouldRefresh = lastResponse != cachedResponse
        lastResponse = cachedResponse

        return shouldRefresh
    }

    override fun doRefreshCalled() {
        super.doRefreshCalled()

        // Re-renders the stored response without sending a request, so it shows whatever list was
        // last stored.
        if (lastResponse != null) {
            lastResponse?.run {
                handleGetThermostatsListResponse(this)
            }
        }
        val dashboardToggles = dashboardCard.dashboardToggles
        // When the card is toggled off, the debouncer is told here, because onUpdate only tells it
        // while the card is enabled.
        if (dashboardToggles != null && !dashboardToggles.isEnabled(dashboardCard.cardTypeEnum)) {
            TimeToInteractiveDebouncer.onDashboardCardUpdated()
        }
    }

    override fun doGetThermostatsListRequest(
        msaManager: IMultiSystemAccessManager,
        requestBuilder: ThermostatRequestBuilder,
        metricData: Bundle?,
        shouldLogMetrics: Boolean,
        usingC2DMMessage: Boolean
    ) {
        // Does nothing while no client exists.
        client?.getThermostatListRequest(
            msaManager,
            requestBuilder,
            metricData,
            shouldLogMetrics,
            usingC2DMMessage
        )
    }

    override fun <T : BaseResponse?> onUpdate(
        response: T,
        originalRequestMetricData: Bundle?
    ) {
        // Only list responses change the card here; the check below decides between removing the
        // card and rendering it.
        if (response is GetThermostatsListResponse) {
            // Missing toggles count as dashboard cards being off, so every list response is then
            // rendered.
            val hasDashboardCards = dashboardCard.dashboardToggles?.isEnabled(dashboardCard.cardTypeEnum) ?: false
            // When dashboard cards is enabled, if the response doesn't contain card data then the
            // dashboard card should be removed and we should not update any views with stale msaData.
            if (hasDashboardCards && !response.hasDashboardCardData()) {
                // Notify the dashboard since this card data is outdated and should be removed.
                view?.doNotifyCardRemoved()
            } else {
                // The metric below is reported only on this branch, after the response has reached
                // the view.
                handleGetThermostatsListResponse(response)

                // Report the metric when we have presented the response to the user.
                view?.reportThermostatMetricEventEnded(originalRequestMetricData)
            }

            // Runs whether the card was removed or rendered, but only while a view is attached.
            if (hasDashboardCards && isViewAttached()) {
                TimeToInteractiveDebouncer.onDashboardCardUpdated()
            }
        }

        if (response is SetThermostatModeResponse || response is SetThermostatFanModeResponse) {
            // Re-renders the stored list after a mode change rather than requesting a new one.
            doRefreshCalled()
        }
    }

    /**
     * Does nothing without a view. The presentable creator is built with the current
     * write-permission result, so permissions are checked again on every render.
     */
    private fun handleGetThermostatsListResponse(response: GetThermostatsListResponse) {
        view?.let {
            val listCreator = ThermostatResourcesCache.getThermostatPresentableListCreator(
                mAlarmApplication,
                hasSufficientPermissions(ThermostatsWritePermissionChecker())
            )
            val presentableList: ArrayList<ThermostatPresentable> = listCreator.createPresentableList(
                response.thermostatsList
            )
            it.updateThermostats(presentableList)
            it.updateRemoteTempSensors(response.thermostatsList, response.remoteTemperatureSensorsList)

            // The stored list is updated only inside this branch, so while the feature check
            // fails, every response counts as changed once the check passes.
            if (response.remoteTemperatureSensorsList != lastRemoteSensorList &&
                Utils.isFeatureEnabled(4)
            ) {
                lastRemoteSensorList = response.remoteTemperatureSensorsList
                it.startTempSensorsPollingIfUpdateCommandWasSent(
                    response.remoteTemperatureSensorsList
                )
            }

            // Runs on every render, after the thermostat and sensor lists have been given to the
            // view.
            it.doEnsureCardContentIsVisible()
        }
    }

    /**
     * Only the first transparency entry is checked, and it counts only for DemandResponse or
     * SmartSchedule. An empty list gives a null entry and so false.
     */
    private fun isEventTransparencyActive(itemById: ThermostatItem?): Boolean {
        // Returns false when the item or its transparency list is null; past this line both are
        // non-null.
        itemById?.eventTransparencyList ?: return false

        val eventTransparencyItem = itemById.eventTransparencyList.firstOrNull()
        val transparencyType = eventTransparencyItem?.eventTransparancyType

        return transparencyType == ThermostatEventTransparencyTypeEnum.DemandResponse ||
            transparencyType == ThermostatEventTransparencyTypeEnum.SmartSchedule
    }

    /**
     * Matches when any listed enum's value equals the given trouble type. A null trouble type
     * never equals an enum value, so it gives false.
     */
    private fun shouldDisplayRedThermostatEventHeaderIcon(
        severeHvacAlertValue: Int?,
        eventTypeEnums: List<ThermostatEventStatusTypeEnum>
    ): Boolean {
        if (eventTypeEnums.isEmpty()) {
            return false
        }

        return eventTypeEnums.any { eventEnum ->
            val redIconValue = eventEnum.value
            redIconValue == severeHvacAlertValue
        }
    }

    /**
     * Replaces only the temperature mode. The programming mode, both setbacks and the fan mode are
     * copied from the item into both the desired state and the request.
     */
    private fun sendTemperatureModeSettingRequest(
        ttme: ThermostatTemperatureModeEnum,
        item: ThermostatItem,
        requestBuilder: ThermostatRequestBuilder,
        listenerBuilder: ThermostatRequestListenerBuilder
    ) {
        // The desired state is passed to the client together with the request and the item id.
        val thermostatState = ThermostatUtils.buildDesiredThermostatState(
            item.acSetBack,
            item.heaterSetBack,
            item.programmingMode,
            ttme.value,
            item.currentFanMode,
            false
        )

        val request = requestBuilder.buildSetThermostatModeRequest(
            ttme.value,
            item.programmingMode,
            item.acSetBack,
            item.heaterSetBack,
            true
        )
        client?.setThermostatModeRequest(
            request,
            thermostatState,
            item.id,
            listenerBuilder,
            ThermostatSettingActionSheetLocation.locationName
        )
    }

    /**
     * Mirrors the temperature path but replaces only the programming mode, keeping the item's
     * temperature mode.
     */
    private fun sendProgrammingModeSettingRequest(
        tpme: ThermostatProgrammingModeEnum,
        item: ThermostatItem,
        requestBuilder: ThermostatRequestBuilder,
        listenerBuilder: ThermostatRequestListenerBuilder
    ) {
        val thermostatState = ThermostatUtils.buildDesiredThermostatState(
            item.acSetBack,
            item.heaterSetBack,
            tpme.value,
            item.temperatureMode,
            item.currentFanMode,
            false
        )

        val request = requestBuilder.buildSetThermostatModeRequest(
            item.temperatureMode,
            tpme.value,
            item.acSetBack,
            item.heaterSetBack,
            true
        )
        client?.setThermostatModeRequest(
            request,
            thermostatState,
            item.id,
            listenerBuilder,
            ThermostatSettingActionSheetLocation.locationName
        )
    }

    /**
     * The fan request carries only the fan mode value and the one-hour flag; no desired state is
     * built for it.
     */
    private fun sendFanModeSettingRequest(
        tfme: ThermostatFanModeEnum,
        item: ThermostatItem,
        setFanModeToOnForOneHour: Int,
        requestBuilder: ThermostatRequestBuilder,
        listenerBuilder: ThermostatRequestListenerBuilder
    ) {
        val request = requestBuilder.buildSetThermostatFanModeRequest(
            tfme.value,
            setFanModeToOnForOneHour
        )

        client?.setThermostatFanModeRequest(
            request,
            item.id,
            listenerBuilder,
            ThermostatSettingActionSheetLocation
        )
    }

    override fun onThermostatProgrammingModeSelected(
        thermostatPresentables: ArrayList<ThermostatPresentable>,
        intent: Intent
    ) {
        var positionOfModifiedPresentable = -1
        for ((currentIndex, presentable) in thermostatPresentables.withIndex()) {
            // The args are read again on each pass. If they are missing, clickedId is null and
            // matches no id, so the position stays -1.
            val args = intent.getBundleExtra("extra_args")
            val clickedId = args?.getInt("deviceId", -1)
            if (presentable.item.id == clickedId) {
                positionOfModifiedPresentable = currentIndex
                break
            }
        }

        var scheduleSettingEnum = -1
        val scheduleSetting =
            intent.getParcelableExtra<ThermostatActionSheetSettingRowItemModel>("selectedItem")
        scheduleSetting?.let {
            scheduleSettingEnum = it.settingId
        }

        // Both the device position and the setting must be found; otherwise the method logs and
        // sends nothing.
        if (positionOfModifiedPresentable == -1 || scheduleSettingEnum == -1) {
            BaseLogger.e("Thermostat Schedule - invalid device or setting")
            return
        }

        val presentable = thermostatPresentables[positionOfModifiedPresentable]
        val programmingModeEnum: ThermostatProgrammingModeEnum =
            ThermostatProgrammingModeEnum.fromInt(scheduleSettingEnum)
        // The request builder is keyed by the presentable's customerId and id.
        sendProgrammingModeSettingRequest(
            programmingModeEnum,
            presentable.item,
            ThermostatRequestBuilderImpl(presentable.customerId, presentable.id),
            ThermostatRequestListenerBuilderImpl()
        )
    }

    override fun onThermostatTemperatureModeSelected(
        thermostatPresentables: ArrayList<ThermostatPresentable>,
        intent: Intent,
        showDialog: Boolean
    ) {
        val args = intent.getBundleExtra("extra_args")

        // Find the item that the user selected to affect.
        var positionOfModifiedPresentable = -1
        for ((currentIndex, presentable) in thermostatPresentables.withIndex()) {
            // When deviceId is absent from args, the stored position is compared as if it were an
            // id.
            if (args != null && presentable.item.id == args.getInt("deviceId", currentDeviceIndexTemperature)) {
                positionOfModifiedPresentable = currentIndex
                break
            }
        }

        // Stored even when no match was found, so a later call falls back to -1.
        currentDeviceIndexTemperature = positionOfModifiedPresentable

        // Find the setting that the user chose for that item.
        intent.getParcelableExtra<ThermostatActionSheetSettingRowItemModel>("selectedItem")?.let {
            temperatureModeSettingValue = it.settingId
        }

        if (currentDeviceIndexTemperature == -1 || temperatureModeSettingValue == -1) {
            BaseLogger.e("Thermostat Temperature - invalid device or setting")
            return
        }

        val presentable =
            thermostatPresentables[currentDeviceIndexTemperature]
        // For a thermostat with transparency entries, and only when showDialog is true, the view
        // gets the position, setting and args for an opt-out dialog and no request is sent.
        if (!presentable.eventTransparencyList.isNullOrEmpty() && showDialog) {
            view?.launchEventTransparencyOptOutDialog(currentDeviceIndexTemperature, temperatureModeSettingValue, args)
        } else {
            val temperatureModeEnum: ThermostatTemperatureModeEnum =
                ThermostatTemperatureModeEnum.fromInt(temperatureModeSettingValue)
            sendTemperatureModeSettingRequest(
                temperatureModeEnum,
                presentable.item,
                ThermostatRequestBuilderImpl(presentable.customerId, presentable.id),
                ThermostatRequestListenerBuilderImpl()
            )
        }
    }

    override fun onThermostatFanModeSelected(
        thermostatPresentables: ArrayList<ThermostatPresentable>,
        intent: Intent
    ) {
        var positionOfModifiedPresentable = -1
        for ((currentIndex, presentable) in thermostatPresentables.withIndex()) {
            val args = intent.getBundleExtra("extra_args")
            // Missing args make clickedId null, so no presentable matches.
            val clickedId = args?.getInt("deviceId", -1)
            if (presentable.item.id == clickedId) {
                positionOfModifiedPresentable = currentIndex
                break
            }
        }

        var fanModeSettingEnum = -1
        val fanModeSetting =
            intent.getParcelableExtra<ThermostatActionSheetSettingRowItemModel>("selectedItem")
        fanModeSetting?.let {
            fanModeSettingEnum = it.settingId
        }

        if (positionOfModifiedPresentable == -1 || fanModeSettingEnum == -1) {
            BaseLogger.e("Thermostat Fan - invalid device or setting")
            return
        }

        val presentable = thermostatPresentables[positionOfModifiedPresentable]
        var setFanModeToOnForOneHour = 0
        val actualFanMode: ThermostatFanModeEnum

        // ON_1_HOUR is sent as ON_LOW with the flag set to 1; every other setting is sent through
        // fromInt with the flag left at 0. For example, choosing ON_1_HOUR sends ON_LOW's value
        // and 1.
        if (fanModeSettingEnum == ThermostatFanModeEnum.ON_1_HOUR.value) {
            actualFanMode = ThermostatFanModeEnum.ON_LOW
            setFanModeToOnForOneHour = 1
        } else {
            actualFanMode = ThermostatFanModeEnum.fromInt(fanModeSettingEnum)
        }

        sendFanModeSettingRequest(
            actualFanMode,
            presentable.item,
            setFanModeToOnForOneHour,
            ThermostatRequestBuilderImpl(presentable.customerId, presentable.id),
            ThermostatRequestListenerBuilderImpl()
        )
    }

    /**
     * These are the three trouble-type groups that displayAppropriateDashboardHeaderIcons checks
     * in priority order: severe, then standard, then shoulder-season. All three lead to the same
     * red event icon.
     */
    companion object {
        val SEVERE_HVAC_ALERT_ENUMS = listOf(
            ThermostatEventStatusTypeEnum.SEVERE_HVAC_ALERT,
            ThermostatEventStatusTypeEnum.SEVERE_HEATING_ALERT,
            ThermostatEventStatusTypeEnum.SEVERE_COOLING_ALERT
        )

        val STANDARD_HVAC_ALERT_ENUMS = listOf(
            ThermostatEventStatusTypeEnum.HEATING_AND_COOLING_ALERT,
            ThermostatEventStatusTypeEnum.COOLING_ALERT,
            ThermostatEventStatusTypeEnum.HEATING_ALERT
        )

        val SHOULDER_SEASON_TEST_ISSUE_ENUMS = listOf(
            ThermostatEventStatusTypeEnum.SHOULDER_SEASON_TEST_FAILURE,
            ThermostatEventStatusTypeEnum.SHOULDER_SEASON_TEST_WARNING
        )
    }
}
