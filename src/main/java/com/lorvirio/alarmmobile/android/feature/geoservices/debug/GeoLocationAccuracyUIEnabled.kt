package com.lorvirio.alarmmobile.android.feature.geoservices.debug

import com.lorvirio.alarmmobile.common.debug.DebugBoolean

/**
 * Debug boolean to toggle the UI for the geo location accuracy feature.
 * */
object GeoLocationAccuracyUIEnabled : DebugBoolean() {

    /**
     * Defaults to on, so the accuracy UI shows unless the debug setting turns it off.
     */
    override val defaultValue: Boolean = true
}
