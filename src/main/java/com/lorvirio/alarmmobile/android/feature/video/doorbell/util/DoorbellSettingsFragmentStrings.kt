/*
 * Groups the four on and off labels for indoor and outdoor chimes.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell.util

data class DoorbellSettingsFragmentStrings(
    val indoorChimeOn: String,
    val indoorChimeOff: String,
    val outdoorChimeOn: String,
    val outdoorChimeOff: String
)
