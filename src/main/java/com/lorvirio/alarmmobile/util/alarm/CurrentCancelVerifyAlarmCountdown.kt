/*
 * Keeps one shared countdown value, starting at zero, in a singleton object.
 */
package com.lorvirio.alarmmobile.util.alarm

data object CurrentCancelVerifyAlarmCountdown: CancelVerifyCountdownProvider {
    override var cancelVerifyAlarmCountdownTime: Long = 0
}
