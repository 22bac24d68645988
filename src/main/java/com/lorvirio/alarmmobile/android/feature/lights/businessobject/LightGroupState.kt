package com.lorvirio.alarmmobile.android.feature.lights.businessobject

/**
 * On/off state of a light group as the app last set or saw it. value is what the group reports as
 * its item status; it is only compared with these values.
 */
enum class LightGroupState(val value: Int) {
    NO_STATE(0),
    ALL_OFF(1),
    ALL_ON(2),
}
