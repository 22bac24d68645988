/*
 * Holds one process-wide alarm flag that starts false and is shared by every caller.
 */
package com.lorvirio.alarmmobile.util.alarm

data object ApplicationAlarmStatus: AlarmStatusProvider {
    override var isInAlarm: Boolean = false
}
