/*
 * Maps integer codes to display types and falls back to UNKNOWN for any code with no matching
 * entry.
 */
package com.lorvirio.alarmmobile.android.businessobject

enum class ConsequenceDisplayTypeEnum(val value: Int) {
    UNKNOWN(0),
    CANCEL_PROCEED(1);

    companion object {
        fun fromInt(value: Int): ConsequenceDisplayTypeEnum {
            return values().firstOrNull { it.value == value } ?: UNKNOWN
        }
    }
}
