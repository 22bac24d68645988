/*
 * Turns thermostat actions into web requests queued on the shared request processor, attaching a
 * listener to each request before it is queued. A mode change can start from a
 * ThermostatStateItem: the validating overload checks it, builds the request through
 * ThermostatRequestBuilder and hands it to the direct overload. The direct overload logs an
 * analytics event and attaches a listener from ThermostatRequestListenerBuilder. List and fan
 * requests use BaseModelRequestListener. isUpdateRelevant decides which finished request classes
 * this client reacts to.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.client

import android.os.Bundle
import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsLocation
import com.lorvirio.alarmmobile.analytics.feature.FeatureScreen
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.feature.thermostat.analytics.ThermostatsAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.SetThermostatFanModeRequest
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.SetThermostatModeRequest
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.SetThermostatSetpointPresetsRequest
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.ThermostatsListRequest
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.uberpolling.model.ThermostatStateItem

/**
 * Declared open so ThermostatSchedulesClientImpl can extend it; shouldReceiveDashboardUpdates is
 * read only by isUpdateRelevant.
 */
open class ThermostatClientImpl(
    ani: AppNetworkInterface?,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener?,
    private val shouldReceiveDashboardUpdates: Boolean
) :
    AlarmClientImpl(ani, requestProcessor, listener),
    ThermostatClient {

    /**
     * The AlarmApplication is passed where the primary constructor takes an AppNetworkInterface.
     * mViewMetricLocation is inherited and is set only after the primary constructor has run.
     */
    constructor(
        application: AlarmApplication?,
        requestProcessor: IRequestProcessor,
        listener: AlarmClient.AlarmClientListener?,
        shouldReceiveDashboardUpdates: Boolean,
        viewMetricLocation: String?
    ) : this(application, requestProcessor, listener, shouldReceiveDashboardUpdates) {
        mViewMetricLocation = viewMetricLocation
    }

    /**
     * Kotlin binds && tighter than ||, so a DashboardRequest counts only when
     * shouldReceiveDashboardUpdates is true, while the other four request classes always count. A
     * null class name matches none of them and gives false.
     */
    override fun isUpdateRelevant(requestClassName: String?): Boolean {
        return requestClassName == ThermostatsListRequest::class.java.canonicalName ||
            shouldReceiveDashboardUpdates && requestClassName == DashboardRequest::class.java.canonicalName ||
            requestClassName == SetThermostatModeRequest::class.java.canonicalName ||
            requestClassName == SetThermostatFanModeRequest::class.java.canonicalName ||
            requestClassName == SetThermostatSetpointPresetsRequest::class.java.canonicalName
    }

    /**
     * Logs the analytics event first, then queues the request that the caller has already built.
     */
    override fun setThermostatModeRequest(
        request: SetThermostatModeRequest,
        desiredState: ThermostatStateItem,
        thermostatDeviceId: Int,
        requestListenerBuilder: ThermostatRequestListenerBuilder,
        analyticsLocation: String
    ) {
        ADCAnalyticsUtils.logFeatureEvent(
            ThermostatsAnalyticsFeature,
            analyticsLocation
        )
        mRequestProcessor.queueRequest(
            request.apply {
                // Inside apply, this is the request itself, so the listener is bound to the
                // request it will report on. mAppNetworkInterface fills the delegate parameter,
                // and analyticsLocation becomes the listener's comingFrom.
                listener = requestListenerBuilder.buildSetThermostatModeRequestListener(
                    this,
                    mAppNetworkInterface,
                    thermostatDeviceId,
                    desiredState,
                    analyticsLocation
                )
            }
        )
    }

    /**
     * Reads mode, programming mode and setpoints from desiredState. isHeatMode comes from the
     * caller and is not derived from the mode value.
     */
    override fun setThermostatModeRequest(
        requestBuilder: ThermostatRequestBuilder,
        requestListenerBuilder: ThermostatRequestListenerBuilder,
        isHeatMode: Boolean,
        desiredState: ThermostatStateItem,
        arePresetsOn: Boolean
    ) {

        val tempMode = desiredState.temperatureMode
        val progMode = desiredState.programmingMode
        val heatTemp = desiredState.heaterSetBack
        val coolTemp = desiredState.acSetBack

        // Missing values only log an error and return, so nothing is queued and no listener is
        // created.
        if (tempMode == null || progMode == null) {
            BaseLogger.e(
                "SetThermostatModeRequest is missing temperature mode or programming mode " +
                    "parameters"
            )
            return
        }

        // heatTemp is needed in every case, but coolTemp only outside heat mode. Example:
        // isHeatMode true with coolTemp null still passes.
        if (heatTemp == null || (!isHeatMode && coolTemp == null)) {
            BaseLogger.e(
                "SetThermostatModeRequest is missing its desiredTemperature or desiredTemperatureLow " +
                    "parameters"
            )
            return
        }

        // In heat mode heatTemp fills both temperature arguments. Example: heat 68.0 gives 68.0
        // and 68.0. Outside heat mode, heat 68.0 and cool 74.0 give 74.0 and 68.0 (the low one).
        val primaryTemp = if (isHeatMode) {
            heatTemp
        } else {
            // Cannot throw here, because the guard above has already returned when coolTemp was
            // null outside heat mode.
            coolTemp!!
        }

        // The device id comes from the same requestBuilder, and the analytics location is
        // FeatureScreen.locationName, not a value passed in by the caller.
        setThermostatModeRequest(
            requestBuilder.buildSetThermostatModeRequest(
                tempMode,
                progMode,
                primaryTemp,
                heatTemp,
                arePresetsOn
            ),
            desiredState,
            requestBuilder.thermostatDeviceId,
            requestListenerBuilder,
            FeatureScreen.locationName
        )
    }

    override fun getThermostatListRequest(
        msaManaager: IMultiSystemAccessManager,
        requestBuilder: ThermostatRequestBuilder,
        extraData: Bundle?,
        hasV2IsPrimaryMetaData: Boolean,
        hasV2PrivacyCapableMetaData: Boolean
    ) {
        val getThermostatListsRequest = requestBuilder.buildThermostatsListRequest(
            hasV2IsPrimaryMetaData,
            hasV2PrivacyCapableMetaData
        )
        // A null extraData is replaced with an empty Bundle, so the listener always gets a
        // non-null bundle together with the multi-system access manager.
        queueBaseModelRequest(
            getThermostatListsRequest,
            BaseModelRequestListener(
                getThermostatListsRequest,
                mAppNetworkInterface,
                extraData ?: Bundle(),
                msaManaager
            )
        )
    }

    override fun setThermostatFanModeRequest(
        request: SetThermostatFanModeRequest,
        fanMode: Int,
        requestListenerBuilder: ThermostatRequestListenerBuilder,
        analyticsLocation: AnalyticsLocation
    ) {
        // The analytics event uses the location's name and is logged before the request is queued.
        ADCAnalyticsUtils.logFeatureEvent(ThermostatsAnalyticsFeature, analyticsLocation.locationName)
        mRequestProcessor.queueRequest(
            request.apply {
                listener = BaseModelRequestListener(
                    request,
                    mAppNetworkInterface
                )
            }
        )
    }

    override fun getLatestThermostatStatus(
        requestBuilder: ThermostatRequestBuilder,
        requestListenerBuilder: ThermostatRequestListenerBuilder,
        msaManager: IMultiSystemAccessManager
    ) {
        val latestThermoStatusV2Request = requestBuilder.buildGetLatestThermostatStatusV2Request()

        // The request targets only the builder's device, and the feature name is passed as
        // comingFrom.
        mRequestProcessor.queueRequest(
            latestThermoStatusV2Request.apply {
                listener = requestListenerBuilder.buildGetLatestDeviceStatusV2RequestListener(
                    this,
                    mAppNetworkInterface,
                    msaManager,
                    ThermostatsAnalyticsFeature.featureName
                )
            }
        )
    }
}
