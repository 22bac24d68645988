/*
 * Maps stored integer codes to footer visibility states, and any unknown code falls back to
 * DEFAULT, for example fromInt(7) returns DEFAULT.
 */
package com.lorvirio.alarmmobile.branding.businessobject

enum class PoweredByFooterState(val value: Int) {
    DEFAULT(0),
    HIDE(1),
    SHOW(2);

    companion object Converter {
        private val map = PoweredByFooterState.entries.associateBy(PoweredByFooterState::value)
        fun fromInt(value: Int) = map[value] ?: DEFAULT
    }
}
