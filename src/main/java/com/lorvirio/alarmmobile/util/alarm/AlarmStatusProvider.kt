/*
 * Declares a read-write flag that says whether an alarm is active.
 */
package com.lorvirio.alarmmobile.util.alarm

interface AlarmStatusProvider {
    var isInAlarm: Boolean
}
