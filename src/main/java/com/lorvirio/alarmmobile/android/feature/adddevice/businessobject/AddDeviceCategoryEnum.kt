package com.lorvirio.alarmmobile.android.feature.adddevice.businessobject

/**
 * Ids are explicit, so reordering the entries never changes them.
 */
enum class AddDeviceCategoryEnum(val value: Int) {
    /** Water Valve Meter category */
    WATER_VALVE_METER(15),

    /** Solar category */
    SOLAR(16),
}
