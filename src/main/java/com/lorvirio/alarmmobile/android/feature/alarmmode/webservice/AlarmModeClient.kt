/*
 * Declares the alarm-mode client contract: an AlarmClient that can also send a clear-alarm
 * command.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.webservice

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface AlarmModeClient : AlarmClient {
    fun sendClearAlarmCommand(alarmId: Int, partitionIds: java.util.ArrayList<Int>?, source: String?)
}
