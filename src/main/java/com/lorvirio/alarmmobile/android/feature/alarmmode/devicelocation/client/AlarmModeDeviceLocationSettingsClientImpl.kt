/*
 * Implements the settings client. Each method builds a request from the currently selected
 * customer id and its own arguments, then suspends on coroutinesSyncResponseHandler until the
 * typed response arrives. The granularity is sent as its value field rather than as the enum
 * itself. The customer id is read on every call, so a change of selected customer affects only
 * later calls.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.client

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.AlarmModeDeviceLocationGranularity
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.webservices.request.AddOrUpdateAlarmModeDeviceLocationSettingsRequest
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.webservices.request.GetAlarmModeDeviceLocationSettingsRequest
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.webservices.response.AddOrUpdateAlarmModeDeviceLocationSettingsResponse
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.webservices.response.GetAlarmModeDeviceLocationSettingsResponse
import com.lorvirio.alarmmobile.android.webservice.request.GetPushNotificationSettingsRequest
import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class AlarmModeDeviceLocationSettingsClientImpl(
        application: AlarmApplication,
        requestProcessor: IRequestProcessor,
        listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application,
        requestProcessor,
        listener), AlarmModeDeviceLocationSettingsClient {

    /**
     * Only the get and add-or-update settings requests are listed here.
     * GetPushNotificationSettingsRequest is not included, so updates for it are not treated as
     * relevant by this client.
     */
    override fun isUpdateRelevant(requestIdentifier: String?): Boolean =
            requestIdentifier == GetAlarmModeDeviceLocationSettingsRequest::class.java.canonicalName ||
                    requestIdentifier == AddOrUpdateAlarmModeDeviceLocationSettingsRequest::class.java.canonicalName

    /* Get Account and Device Settings */

    override suspend fun doGetAlarmModeDeviceLocationSettings(): GetAlarmModeDeviceLocationSettingsResponse {

        // getResponse suspends the calling coroutine until the request finishes, and its result
        // takes the response type declared by this method.
        return coroutinesSyncResponseHandler.getResponse(
                GetAlarmModeDeviceLocationSettingsRequest(mAppNetworkInterface.selectedCustomerId)
        )

    }

    /* Set Account and Device Settings */

    override suspend fun doAddOrUpdateAlarmModeDeviceLocationSettings(
            didAccept: Boolean,
            granularity: AlarmModeDeviceLocationGranularity
    ): AddOrUpdateAlarmModeDeviceLocationSettingsResponse = coroutinesSyncResponseHandler.getResponse(
            AddOrUpdateAlarmModeDeviceLocationSettingsRequest(
                    mAppNetworkInterface.selectedCustomerId,
                    didAccept,
                    granularity.value
            )
    )

    override suspend fun doGetPushNotificationSettingsRequest(didAccept: Boolean): GetPushNotificationSettingsResponse {

        // didAccept is forwarded unchanged alongside the selected customer id; no granularity is
        // involved in this request.
        val webServiceRequest = GetPushNotificationSettingsRequest(mAppNetworkInterface.selectedCustomerId, didAccept)

        return coroutinesSyncResponseHandler.getResponse(webServiceRequest)

    }

}
