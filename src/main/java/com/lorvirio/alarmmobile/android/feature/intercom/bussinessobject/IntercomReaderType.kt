package com.lorvirio.alarmmobile.android.feature.intercom.bussinessobject

/**
 * Enum representation of the Intercom Reader Type.
 *
 * @property value the raw reader type string
 */
enum class IntercomReaderType(val value: String) {
    ADC("AdcIntercom");

    companion object {
        /**
         * Returns the [IntercomReaderType] for the given [value].
         * Defaults to [ADC] type.
         */
        fun fromString(value: String): IntercomReaderType {
            // Any string that matches no entry, including an empty one, falls back to ADC, so
            // callers never get null.
            return IntercomReaderType.entries.firstOrNull { it.value == value } ?: ADC
        }
    }
}
