/*
 * Forwards the water card's click callbacks one to one to a WaterValveFeatureCardDelegate, passing
 * valve and state indexes and the valve name through unchanged; a click on the overlay title is
 * reported to the delegate as the overlay close button.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view

import com.lorvirio.alarmmobile.android.feature.water.adapter.WaterValveFeatureCardDelegate

class WaterValveFeatureCardClickListenerAdapter(private val delegate: WaterValveFeatureCardDelegate) : CardWaterV2ClickListener {

    override fun onValveButtonClick(valveIndex: Int) {
        delegate.waterValveCardClicked(valveIndex)
    }

    override fun onOverlayTitleClick() {
        delegate.waterValveOverlayCloseButtonClicked()
    }

    override fun onOverlayWaterV2ButtonClick(valveIndex: Int, stateIndex: Int, waterMeterValveName: String) {
        delegate.waterValveOverlayStateButtonClicked(valveIndex, stateIndex, waterMeterValveName)
    }
}
