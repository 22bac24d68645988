/*
 * Alarm client contract for requesting assessment info and device locations by id.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface AlarmAssessmentClient : AlarmClient {
    fun getAlarmAssessmentInfo(id: Int)

    fun getAlarmModeDeviceLocations(id: Int)
}
