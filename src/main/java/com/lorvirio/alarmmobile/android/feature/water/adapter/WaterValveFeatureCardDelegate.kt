package com.lorvirio.alarmmobile.android.feature.water.adapter

/**
 * Receives taps from the water valve card and its state overlay.
 */
interface WaterValveFeatureCardDelegate {
    /**
     * User tapped a state on the overlay
     * @param stateName string representation of the corresponding state enum
     */
    fun waterValveOverlayStateButtonClicked(valveId: Int, state: Int, stateName: String)

    /**
     * User tapped the close button on the overlay
     */
    fun waterValveOverlayCloseButtonClicked()

    /**
     * User tapped the card that contains the overlay
     */
    fun waterValveCardClicked(deviceId: Int)
}
