/*
 * Alarm client contract for dismissing an alarm recap by its id.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface AlarmRecapClient : AlarmClient {
    fun dismissAlarmRecap(id: Int)
}
