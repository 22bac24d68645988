/*
 * Turns one dashboard web-service response into many per-feature responses and passes each one to
 * a single ResponseProcessorHelper. Each feature is skipped when its incremental loading toggle is
 * enabled. process first signals the toggles that the initial dashboard response has arrived. It
 * then builds the feature responses, drops the null ones and processes the rest in list order.
 * Last, processIndividualResponse handles water meters, system reminders, thermostats and
 * irrigation, which besides processing their own responses may queue follow-up list requests or
 * start polling for devices that report an update command was sent.
 */
package com.lorvirio.alarmmobile.android.webservice.processing.processor

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse
import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.GetAlarmAssessmentInfoResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.businesshour.webservice.response.GetBusinessHourEventHistoryResponse
import com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response.GetCustomerArmingStateResponse
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response.GetCancelVerifyAlarmResponse
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.GetCarsListResponse
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.GetDailySummaryActivityLevelResponse
import com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses.GetDashboardTileSettingsResponse
import com.lorvirio.alarmmobile.android.feature.eventmessage.webservice.EventMessageIdResponse
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse
import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.GetGatesListResponse
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.GetImageSensorCameraListResponse
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.ImageSensorDashboardResponse
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetButterflyMXReadersListResponse
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetIntercomCameraListResponse
import com.lorvirio.alarmmobile.android.feature.issues.model.DashboardIssuesResponse
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.GetLightsListResponse
import com.lorvirio.alarmmobile.android.feature.noisemonitor.webservices.response.GetNoiseSensorsListResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.webservices.mapper.DashboardResponseMapper
import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.webservices.response.SBTemperatureMonitorsResponse
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.feature.severeweatheralerts.webservices.response.GetSevereWeatherAlertResponse
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.GetShadesListResponse
import com.lorvirio.alarmmobile.android.feature.standalonepanic.webservices.GetDashboardStandalonePanicResponse
import com.lorvirio.alarmmobile.android.feature.support.webservice.response.SupportResponse
import com.lorvirio.alarmmobile.android.feature.switches.webservices.response.GetSwitchesListResponse
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.listener.TransitionSystemReminderStateRequestListener
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.TransitionSystemReminderStateResponse
import com.lorvirio.alarmmobile.android.feature.tasks.webservice.response.GetTasksResponse
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.model.DashboardTemperatureSensorsResponse
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.webservice.listener.TemperatureSensorsRequestListener
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.webservice.response.GetRTSListResponse
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatsReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.listener.ThermostatsListRequestListener
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.ThermostatsListRequest
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse
import com.lorvirio.alarmmobile.android.feature.upsell.webservice.UpsellOfferIdResponse
import com.lorvirio.alarmmobile.android.feature.water.util.WaterPollingDelegate
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.GetWaterListResponse
import com.lorvirio.alarmmobile.android.feature.wellness.webservice.response.GetWellnessBehaviorResponse
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.GetIQRouterDeviceListResponse
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.GetIQRouterWifiNetworksListResponse
import com.lorvirio.alarmmobile.android.permission.IrrigationPermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.processing.BaseResponseProcessorConfig
import com.lorvirio.alarmmobile.android.webservice.processing.ResponseProcessorHelper
import com.lorvirio.alarmmobile.android.webservice.response.GetActionSetsResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardCardSettingsResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDroneListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetIntercomReadersListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetIrrigationDetailsResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetWeatherForecastSummariesResponse
import com.lorvirio.alarmmobile.android.webservice.response.PanicItemListResponse
import com.lorvirio.alarmmobile.model.audio.webservice.response.GetAudioControllersResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.model.solar.webservices.response.GetDashboardSolarResponse
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager

import java.util.ArrayList

/**
 * Stateless processor: everything it needs arrives through the response and the config on each
 * call, and the helper it creates is shared only within one process call.
 */
class GetDashboardResponseProcessor : BaseResponseProcessor<GetDashboardResponse> {

    /**
     * Adds nothing to the base pre-cache step and only delegates to it.
     */
    override fun preCacheProcess(response: GetDashboardResponse, config: BaseResponseProcessorConfig) {
        super.preCacheProcess(response, config)
    }

    /**
     * Gets its result by building feature responses, then processing them together, then running
     * the per-feature steps in processIndividualResponse. A new feature that is fed by the
     * dashboard call needs a value here and an entry in the listOfNotNull call below, or it is
     * never processed.
     */
    override fun process(response: GetDashboardResponse, responseProcessorConfig: BaseResponseProcessorConfig) {
        // Runs before any feature check, so the toggles learn that the first dashboard response
        // has come in before isEnabled is asked about any feature below.
        responseProcessorConfig.incrementalLoadingToggles.signalInitialDashboardResponse()

        // Built with no toggle check, so issues are always processed from this response.
        val getDashboardIssuesResponse = DashboardIssuesResponse(response)
        // Pattern used for most features: the response is always built, but takeIf turns it into
        // null when the feature's toggle is enabled, and listOfNotNull drops it. Example: if
        // isEnabled(26) returns true, this value is null and temperature sensors are left to the
        // incremental path; if it returns false, the response is processed with the rest.
        val getDashboardTemperatureSensorsResponse = DashboardTemperatureSensorsResponse(response).takeIf {
            !responseProcessorConfig.incrementalLoadingToggles.isEnabled(
                TEMPERATURE_SENSOR
            )
        }
        val getDailySummaryActivityLevelResponse =
            GetDailySummaryActivityLevelResponse(response).takeIf {
                !responseProcessorConfig.incrementalLoadingToggles.isEnabled(
                    DAILY_SUMMARY_ACTIVITY_LEVEL
                )
            }
        val getSecurityPartitionListResponse = GetSecuritySystemListResponse(response).takeIf {
            !responseProcessorConfig.incrementalLoadingToggles.isEnabled(
                SECURITY_PARTITION
            )
        }
        val getLocksListResponse = GetLocksListResponse(response).takeIf {
            !responseProcessorConfig.incrementalLoadingToggles.isEnabled(
                LOCK
            )
        }
        val getGarageDoorsListResponse = GetGarageDoorsListResponse(response).takeIf {
            !responseProcessorConfig.incrementalLoadingToggles.isEnabled(
                GARAGE_DOOR
            )
        }
        val getLightsListResponse = GetLightsListResponse(response).takeIf {
            !responseProcessorConfig.incrementalLoadingToggles.isEnabled(
                LIGHTS
            )
        }
        val getGatesListResponse = GetGatesListResponse(response).takeIf {
            !responseProcessorConfig.incrementalLoadingToggles.isEnabled(
                GATES
            )
        }
        val getCameraListResponse = GetCameraListResponse(response).takeIf {
            !responseProcessorConfig.incrementalLoadingToggles.isEnabled(
                CAMERA
            )
        }
        val getDoorbellCameraListResponse = GetDoorbellCameraListResponse(response).takeIf {
            !responseProcessorConfig.incrementalLoadingToggles.isEnabled(
                DOORBELL_CAMERA
            )
        }
        val getImageSensorDevicesDashboardResponse = ImageSensorDashboardResponse(response).takeIf {
            !responseProcessorConfig.incrementalLoadingToggles.isEnabled(
                CAMERA_IMAGE_SENSOR
            )
        }
        // Unlike the image sensor dashboard response above, the camera list for image sensors has
        // no toggle check and is processed even when CAMERA_IMAGE_SENSOR is enabled.
        val getImageSensorCameraListResponse = GetImageSensorCameraListResponse(response)
        // Card settings are always processed; they are not tied to any incremental feature id.
        val getDashboardCardSettingsResponse = GetDashboardCardSettingsResponse(response)
        val getWellnessBehaviorResponse = GetWellnessBehaviorResponse(response).takeIf {
            !responseProcessorConfig.incrementalLoadingToggles.isEnabled(
                WELLNESS_BEHAVIOR
            )
        }
        val getActionSetsResponse = GetActionSetsResponse(response).takeIf {
            !responseProcessorConfig.incrementalLoadingToggles.isEnabled(
                ACTION_SET
            )
        }
        val getCarsListResponse = GetCarsListResponse(response).takeIf {
            !responseProcessorConfig.incrementalLoadingToggles.isEnabled(
                CARS
            )
        }
        // Gated by IRRIGATIONS, the same id that decides in processIndividualResponse whether
        // processIrrigationControllerList runs.
        val getIrrigationDetailsResponse = GetIrrigationDetailsResponse(response).takeIf {
            !responseProcessorConfig.incrementalLoadingToggles.isEnabled(
                IRRIGATIONS
            )
        }
        val getReadersListResponse = GetReadersListResponse(response).takeIf {
            !responseProcessorConfig.incrementalLoadingToggles.isEnabled(
                ACCESS_CONTROL_READER
            )
        }
        // Intercom, business hour, panic, tasks and similar responses built without takeIf are
        // always part of the processed list.
        val getIntercomCameraListResponse = GetIntercomCameraListResponse(response)
        val getAlgoIntercomCameraListResponse = GetIntercomReadersListResponse(response)
        val getBusinessHourEventHistoryResponse = GetBusinessHourEventHistoryResponse(response)
        val getPanicItemListResponse = PanicItemListResponse(response)
        // Built from the audio controller items of the response rather than from the whole
        // response object, but gated like the others.
        val getAudioControllersResponse =
            GetAudioControllersResponse(response.getAudioControllerItems()).takeIf {
                !responseProcessorConfig.incrementalLoadingToggles.isEnabled(
                    AUDIO_CONTROLLER
                )
            }
        val getCancelVerifyAlarmResponse = GetCancelVerifyAlarmResponse(response)
        val getWeatherForecastSummaryResponse = GetWeatherForecastSummariesResponse(response).takeIf {
            !responseProcessorConfig.incrementalLoadingToggles.isEnabled(
                WEATHER_FORECAST
            )
        }
        val getDashboardTileSettingsResponse = GetDashboardTileSettingsResponse(response)
        val getShadesListResponse = GetShadesListResponse(response).takeIf {
            !responseProcessorConfig.incrementalLoadingToggles.isEnabled(
                SHADE
            )
        }
        val getTasksResponse = GetTasksResponse(response)
        val getButterflyMXReadersListResponse = GetButterflyMXReadersListResponse(response)
        val getFamilyCircleParticipantsResponse = GetFamilyCircleParticipantsResponse(response)
        val getSwitchesListResponse = GetSwitchesListResponse(response).takeIf {
            !responseProcessorConfig.incrementalLoadingToggles.isEnabled(
                SWITCH
            )
        }
        // Declared as BaseResponse, which is the element type the other responses are also passed
        // to the helper as.
        val getSevereWeatherAlertResponse: BaseResponse = GetSevereWeatherAlertResponse(response)
        val getIQRouterDeviceListResponse = GetIQRouterDeviceListResponse(response)
        val getIQRouterWifiNetworksListResponse = GetIQRouterWifiNetworksListResponse(response)
        /**
         * Noise Sensor response will be null if incremental loading is enabled for noise sensors.
         */
        val getNoiseSensorsListResponse = GetNoiseSensorsListResponse(response).takeIf {
            !responseProcessorConfig.incrementalLoadingToggles.isEnabled(
                NOISE_SENSOR
            )
        }
        /*
        * SmartButton TempSensor data will be null if incremental loading is enabled for it.
        */
        val getSBTemperatureMonitorsResponse =
            SBTemperatureMonitorsResponse(response).takeIf {
                !responseProcessorConfig.incrementalLoadingToggles.isEnabled(
                    SMART_BUTTON_TEMPERATURE
                )
            }
        // Built only from the two contact-us fields of the response and processed regardless of
        // any toggle.
        val supportResponse = SupportResponse(
            response.contactUsPhoneNumber,
            response.contactUsPhoneNumberPresentation
        )

        // Two of the fields are passed through their value property, while the rest go in as they
        // are. The response is still constructed when SOLAR_PANELS is enabled and then discarded
        // by takeIf.
        val getDashboardSolarResponse = GetDashboardSolarResponse(
            response.solarCardUiToShow.value,
            response.todaySolarData,
            response.solarEfficiencyRating.value,
            response.connectSolarAccountExplainerText,
            response.solarProductionGraphData
        ).takeIf {
            !responseProcessorConfig.incrementalLoadingToggles.isEnabled(
                SOLAR_PANELS
            )
        }

        val getDashboardStandalonePanicResponse = GetDashboardStandalonePanicResponse(response)
        val getUpsellOfferIdResponse = UpsellOfferIdResponse(response)
        val eventMessageIdResponse = EventMessageIdResponse(response)
        // Built through the mapper's extension function in a with block. takeUnless on the raw
        // isEnabled result gives the same outcome as the negated takeIf used for the other
        // features: null when SAFETY_BUTTON is enabled.
        val getSafetyButtonAccountStatusListResponse = with(DashboardResponseMapper) { response.toSafetyButtonResponse() }.takeUnless {
            responseProcessorConfig.incrementalLoadingToggles.isEnabled(
                SAFETY_BUTTON
            )
        }
        val getAlarmAssessmentInfoResponse = GetAlarmAssessmentInfoResponse(response)
        val getDroneListResponse = GetDroneListResponse(response)

        /**
         * RTS response will be null if incremental loading is enabled for temperature sensors.
         */
        val getRTSListResponse = GetRTSListResponse(response).takeIf {
            !responseProcessorConfig.incrementalLoadingToggles.isEnabled(
                TEMPERATURE_SENSOR
            )
        }

        val getCustomerArmingStateResponse = GetCustomerArmingStateResponse(response)

        // One helper is made from the config and reused for both the list below and the
        // per-feature steps, so all processing of this dashboard goes through the same instance.
        val responseProcessorHelper = ResponseProcessorHelper(responseProcessorConfig)

        // Responses are processed in the order listed, and any null entry is dropped. Moving an
        // entry changes the order in which the helper sees it.
        listOfNotNull(
            getDashboardIssuesResponse,
            getDashboardTemperatureSensorsResponse,
            getDailySummaryActivityLevelResponse,
            getSecurityPartitionListResponse,
            getLocksListResponse,
            getGarageDoorsListResponse,
            getLightsListResponse,
            getGatesListResponse,
            getCameraListResponse,
            getDoorbellCameraListResponse,
            getImageSensorDevicesDashboardResponse,
            getImageSensorCameraListResponse,
            getDashboardCardSettingsResponse,
            getWellnessBehaviorResponse,
            getActionSetsResponse,
            getCarsListResponse,
            getIrrigationDetailsResponse,
            getReadersListResponse,
            getIntercomCameraListResponse,
            getAlgoIntercomCameraListResponse,
            getBusinessHourEventHistoryResponse,
            getPanicItemListResponse,
            getAudioControllersResponse,
            getCancelVerifyAlarmResponse,
            getWeatherForecastSummaryResponse,
            getDashboardTileSettingsResponse,
            getShadesListResponse,
            getTasksResponse,
            getButterflyMXReadersListResponse,
            getFamilyCircleParticipantsResponse,
            getSwitchesListResponse,
            getSevereWeatherAlertResponse,
            getIQRouterDeviceListResponse,
            getIQRouterWifiNetworksListResponse,
            getNoiseSensorsListResponse,
            getSBTemperatureMonitorsResponse,
            supportResponse,
            getDashboardSolarResponse,
            getDashboardStandalonePanicResponse,
            getUpsellOfferIdResponse,
            eventMessageIdResponse,
            getSafetyButtonAccountStatusListResponse,
            getAlarmAssessmentInfoResponse,
            getDroneListResponse,
            getRTSListResponse,
            getCustomerArmingStateResponse
        ).forEach(responseProcessorHelper::process)

        // Runs only after every listed response has been processed, so the per-feature steps
        // follow the bulk processing.
        processIndividualResponse(response, responseProcessorHelper, responseProcessorConfig)
    }

    /**
     * Each of the four features is checked on its own toggle, and only disabled features are
     * handled here. They run in a fixed order: water meters, system reminders, thermostats, then
     * irrigation.
     */
    private fun processIndividualResponse(
        response: GetDashboardResponse,
        responseProcessorHelper: ResponseProcessorHelper,
        responseProcessorConfig: BaseResponseProcessorConfig
    ) {
        if (!responseProcessorConfig.incrementalLoadingToggles.isEnabled(WATER_METERS)) {
            processWaterMeterValvesList(response, responseProcessorHelper, responseProcessorConfig)
        }
        if (!responseProcessorConfig.incrementalLoadingToggles.isEnabled(SYSTEM_REMINDERS)) {
            processSystemReminders(response, responseProcessorHelper, responseProcessorConfig)
        }
        if (!responseProcessorConfig.incrementalLoadingToggles.isEnabled(THERMOSTAT)) {
            processThermostatList(response, responseProcessorHelper, responseProcessorConfig)
        }
        if (!responseProcessorConfig.incrementalLoadingToggles.isEnabled(IRRIGATIONS)) {
            processIrrigationControllerList(response, responseProcessorHelper, responseProcessorConfig)
        }
    }

    /**
     * Processes the thermostat list response with no permission check. The polling requests that
     * follow are queued only when the selected account has thermostat read permission.
     */
    private fun processThermostatList(
        response: GetDashboardResponse,
        responseProcessorHelper: ResponseProcessorHelper,
        responseProcessorConfig: BaseResponseProcessorConfig
    ) {
        responseProcessorHelper.process(GetThermostatsListResponse(response))

        val permissionChecker = ThermostatsReadPermissionChecker()
        if (!responseProcessorConfig.msaManager.hasSufficientPermissions(permissionChecker)) {
            return
        }

        // Scans thermostats in order, and at the first one whose update command was sent it queues
        // a single ThermostatsListRequest for the selected customer. The break stops the scan
        // there. Example: with thermostats whose flags are false, true and true, exactly one
        // request is queued when the second one is reached.
        val thermostatItems = response.thermostatItems
        if (thermostatItems.isNotEmpty()) {
            for (thermostatItem in thermostatItems) {
                if (thermostatItem.updateCommandWasSent) {
                    // There are thermostats that need polling. start polling
                    val request = ThermostatsListRequest(
                        responseProcessorConfig.msaManager.selectedCustomerId,
                        true,
                        true
                    )
                    // The listener is set before the request is queued, so the response is handled
                    // with the request and the "Dashboard" label available from the start.
                    request.listener =
                        ThermostatsListRequestListener(request, responseProcessorConfig.application, "Dashboard")

                    responseProcessorConfig.requestProcessor.queueRequest(request)
                    break
                }
            }
        }

        // Gathers the id of every remote temperature sensor whose update command was sent.
        // Example: sensors with ids 5 (sent), 9 (not sent) and 12 (sent) give the list [5, 12].
        val remoteTemperatureSensorIdsToPoll = ArrayList<Int>()
        for (temperatureSensorItem in response.remoteTemperatureSensorItems) {
            if (temperatureSensorItem.updateCommandWasSent) {
                remoteTemperatureSensorIdsToPoll.add(temperatureSensorItem.id)
            }
        }

        // Queues one request for all collected sensors, not one per sensor, and queues nothing
        // when the list is empty. Unlike the thermostat request above, this one passes false for
        // both flags.
        if (!remoteTemperatureSensorIdsToPoll.isEmpty()) {
            val request = ThermostatsListRequest(
                responseProcessorConfig.msaManager.selectedCustomerId,
                false,
                false
            )
            // The listener receives the collected ids and the msaManager, so its handling can be
            // limited to the sensors that were sent an update command.
            request.listener =
                TemperatureSensorsRequestListener(
                    request, responseProcessorConfig.application, remoteTemperatureSensorIdsToPoll, responseProcessorConfig.msaManager
                )

            responseProcessorConfig.requestProcessor.queueRequest(request)
        }
    }

    /**
     * Processes the water list response, then hands the water meter valve items to
     * WaterPollingDelegate, which decides from them whether to start polling.
     */
    private fun processWaterMeterValvesList(
        response: GetDashboardResponse,
        responseProcessorHelper: ResponseProcessorHelper,
        responseProcessorConfig: BaseResponseProcessorConfig
    ) {
        responseProcessorHelper.process(GetWaterListResponse(response))
        val waterPollingDelegate = WaterPollingDelegate(response.waterMeterValveItems, responseProcessorConfig)
        waterPollingDelegate.startPollingIfUpdateCommandWasSent()
    }

    /**
     * Processes the reminder state response and starts reminder polling only when the response
     * carries reminder items.
     */
    private fun processSystemReminders(
        response: GetDashboardResponse,
        responseProcessorHelper: ResponseProcessorHelper,
        responseProcessorConfig: BaseResponseProcessorConfig
    ) {
        // When the items are null the method returns at once, so neither the reminder state
        // response nor polling is handled for this dashboard. An empty list still goes through
        // both steps.
        val systemReminderItems = response.systemReminderItems ?: return
        responseProcessorHelper.process(TransitionSystemReminderStateResponse(response))

        // Passes every reminder item together with the value -1L to the listener's polling entry
        // point.
        TransitionSystemReminderStateRequestListener.pollSystemReminders(systemReminderItems, -1L)
    }

    /**
     * Processes irrigation details first, then uses the same permission-then-polling pattern as
     * thermostats. It returns early when the account lacks irrigation permission or when the
     * controller list is null or empty.
     */
    private fun processIrrigationControllerList(
        response: GetDashboardResponse,
        responseProcessorHelper: ResponseProcessorHelper,
        responseProcessorConfig: BaseResponseProcessorConfig
    ) {
        responseProcessorHelper.process(GetIrrigationDetailsResponse(response))

        val permissionsChecker = IrrigationPermissionsChecker()
        if (!responseProcessorConfig.msaManager.hasSufficientPermissions(permissionsChecker)) {
            return
        }
        if (response.irrigationControllerItems == null || response.irrigationControllerItems.isEmpty()) {
            return
        }

        // The loop only detects whether any controller was sent an update command. On the first
        // such controller it collects the ids of all flagged controllers and starts polling once,
        // and the break keeps it from starting again. Example: controllers with ids 3 (sent), 4
        // (not sent) and 7 (sent) lead to a single polling call with [3, 7].
        for (irCon in response.irrigationControllerItems) {
            if (irCon.updatedCommandWasSent) {
                // The selected customer id is passed to the polling manager as the account for
                // these controllers.
                val accountId = responseProcessorConfig.msaManager.selectedCustomerId

                val awakeDeviceInfos = response.irrigationControllerItems.filter {
                    it.updatedCommandWasSent
                }.map {
                    it.id
                }

                // poll the controllers that were sent an update command
                AlarmUberPollingManager().startPollingCommonDeviceForLatestStatus(
                    70,
                    awakeDeviceInfos,
                    0,
                    accountId,
                    "Irrigation"
                )
                break
            }
        }
    }

    /**
     * Each constant is an incremental dashboard feature id given to
     * incrementalLoadingToggles.isEnabled. A value must equal the id the toggles use for that
     * feature, or the wrong feature gets skipped. TEMPERATURE_SENSOR and IRRIGATIONS are each
     * checked in two places, so changing one affects both uses.
     */
    companion object {
        // Incremental dashboard feature ids
        private const val AUDIO_CONTROLLER = 24
        private const val CAMERA = 2
        private const val DAILY_SUMMARY_ACTIVITY_LEVEL = 29
        private const val DOORBELL_CAMERA = 18
        private const val GARAGE_DOOR = 8
        private const val GATES = 35
        private const val ACTION_SET = 14
        private const val LIGHTS = 3
        private const val WEATHER_FORECAST = 5
        private const val TEMPERATURE_SENSOR = 26
        private const val LOCK = 7
        private const val IRRIGATIONS = 19
        private const val ACCESS_CONTROL_READER = 23
        private const val SECURITY_PARTITION = 0
        private const val SHADE = 31
        private const val THERMOSTAT = 4
        private const val WATER_METERS = 32
        private const val WELLNESS_BEHAVIOR = 12
        private const val CARS = 21
        private const val SMART_BUTTON_TEMPERATURE = 41
        private const val SWITCH = 38
        private const val SOLAR_PANELS = 27
        private const val CAMERA_IMAGE_SENSOR = 1
        /**
         * Checked through takeUnless rather than takeIf, but with the same effect as the other
         * ids.
         */
        private const val SAFETY_BUTTON = 47
        /**
         * Used only in processIndividualResponse, where it decides whether system reminders are
         * handled from this response.
         */
        private const val SYSTEM_REMINDERS = 28
        /**
         * When enabled, the noise sensor list is left out of the processed responses.
         */
        private const val NOISE_SENSOR = 42
    }
}
