/*
 * Declares suspending calls that fetch and save the alarm mode device location settings and fetch
 * push notification settings, each returning its own typed web service response. Because it
 * extends AlarmClient, implementations also take on the base client contract.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.client

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.AlarmModeDeviceLocationGranularity
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.webservices.response.AddOrUpdateAlarmModeDeviceLocationSettingsResponse
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.webservices.response.GetAlarmModeDeviceLocationSettingsResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface AlarmModeDeviceLocationSettingsClient : AlarmClient {

    /* Get Account and Device Settings */

    suspend fun doGetAlarmModeDeviceLocationSettings(): GetAlarmModeDeviceLocationSettingsResponse

    /* Set Account and Device Settings */

    suspend fun doAddOrUpdateAlarmModeDeviceLocationSettings(
            didAccept: Boolean,
            granularity: AlarmModeDeviceLocationGranularity
    ): AddOrUpdateAlarmModeDeviceLocationSettingsResponse

    /**
     * Unlike the add-or-update call, this one takes only didAccept and no granularity.
     */
    suspend fun doGetPushNotificationSettingsRequest(didAccept: Boolean): GetPushNotificationSettingsResponse
}
