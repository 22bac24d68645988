package com.lorvirio.alarmmobile.android.feature.water.ui.view

/**
 * Clicks on the water card's valve pages and on its valve overlay.
 */
interface CardWaterV2ClickListener {
    fun onValveButtonClick(valveIndex: Int)

    fun onOverlayTitleClick()

    fun onOverlayWaterV2ButtonClick(valveIndex: Int, stateIndex: Int, waterMeterValveName: String)
}
