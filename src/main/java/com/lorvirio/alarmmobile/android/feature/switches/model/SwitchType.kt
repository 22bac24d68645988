/*
 * Maps integer type codes to switch categories, returning UNKNOWN for any unrecognised code.
 */
package com.lorvirio.alarmmobile.android.feature.switches.model

enum class SwitchType {
    UNKNOWN, GENERIC, SIRENS, PGM;

    companion object {

        fun fromInt(value: Int): SwitchType = when (value) {
            225 -> GENERIC
            257 -> SIRENS
            198 -> PGM
            else -> UNKNOWN
        }
    }
}
