package com.lorvirio.alarmmobile.android.feature.adddevice.businessobject

/**
 * Ids are explicit, so reordering the entries never changes them.
 */
enum class AddDeviceResourceEnum(val value: Int) {
    /** Water Dragon resource id */
    WATER_DRAGON(107),
}
