/*
 * Declares a read-write Long countdown time that implementations store and callers read or change.
 */
package com.lorvirio.alarmmobile.util.alarm

interface CancelVerifyCountdownProvider {
    var cancelVerifyAlarmCountdownTime: Long
}
