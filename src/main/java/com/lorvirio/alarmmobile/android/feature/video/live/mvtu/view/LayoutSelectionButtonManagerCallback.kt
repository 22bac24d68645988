/*
 * Declares one callback per layout button: two-grid, three-grid, combo and stacked.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view

interface LayoutSelectionButtonManagerCallback {
    fun onGridTwoButtonPressed()
    fun onGridThreeButtonPressed()
    fun onComboButtonPressed()
    fun onStackedButtonPressed()
}
