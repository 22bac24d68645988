package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener

/**
 * Header clicks and tile clicks are separate. Only the location tile has a tile click and a
 * map-loaded callback.
 */
interface AmbientTileCallback {

    /**
     * Activity Chart Header clicked callback
     */
    fun onActivityTileHeaderClicked()

    /**
     * Feeling Chart Header clicked callback
     */
    fun onFeelingTileHeaderClicked()

    /**
     * Battery Chart Header clicked callback
     */
    fun onBatteryTileHeaderClicked()

    /**
     * Location Chart Header clicked callback
     */
    fun onLocationTileHeaderClicked()

    /**
     * Location Chart clicked callback
     */
    fun onLocationTileClicked()

    /**
     * Location Chart Map loading complete callback
     */
    fun onLocationTileMapLoaded()

}
