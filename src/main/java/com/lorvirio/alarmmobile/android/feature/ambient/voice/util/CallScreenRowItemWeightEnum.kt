/*
 * Ranks call-screen row kinds by integer value; minus returns the value difference, so
 * IN_CALL_HEADER_WEIGHT minus CONTACT_LIST_PARTICIPANT_WEIGHT gives -3.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.util

enum class CallScreenRowItemWeightEnum(private val value: Int) {
    IN_CALL_HEADER_WEIGHT(0),
    IN_CALL_PARTICIPANT_WEIGHT(1),
    CONTACT_LIST_HEADER_WEIGHT(2),
    CONTACT_LIST_PARTICIPANT_WEIGHT(3);
    operator fun minus(decrement: CallScreenRowItemWeightEnum): Int {
        return this.value - decrement.value
    }
}
