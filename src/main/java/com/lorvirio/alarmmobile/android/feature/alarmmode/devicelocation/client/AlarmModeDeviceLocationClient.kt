/*
 * Contract for sending an AlarmModeLocationEvent to the server as a device location update.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.client

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.AlarmModeLocationEvent

interface AlarmModeDeviceLocationClient {

    fun updateDeviceLocation(event: AlarmModeLocationEvent)

}
