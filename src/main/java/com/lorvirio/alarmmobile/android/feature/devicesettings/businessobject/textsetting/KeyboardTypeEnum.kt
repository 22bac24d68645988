package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.textsetting

/**
 * Potential keyboard types a text setting might prefer for input.
 */
enum class KeyboardTypeEnum(val value: Int) {
    TEXT(0),
    INTEGER_NUMBER(1),
    CURRENCY(2),
    MULTILINE_TEXT(5),
    PHONE_NUMBER(6);

    companion object {
        /**
         * Any value without a matching entry falls back to TEXT instead of failing. The codes have
         * a gap, so 3 and 4 also map to TEXT.
         */
        fun fromInt(value: Int): KeyboardTypeEnum {
            return entries.firstOrNull { it.value == value } ?: TEXT
        }
    }
}
