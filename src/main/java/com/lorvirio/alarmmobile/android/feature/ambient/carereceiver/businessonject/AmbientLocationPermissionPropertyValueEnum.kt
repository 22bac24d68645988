package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.businessonject

/**
 * Location permission levels, each carrying its integer value encoded as a String.
 */
internal enum class AmbientLocationPermissionPropertyValueEnum(val value: String) {
    /**
     * Values are digit strings that equal each ordinal. Compare by value, not ordinal.
     */
    NEVER("0"),
    WHILE_USING_THE_APP("1"),
    ALWAYS("2")
}
