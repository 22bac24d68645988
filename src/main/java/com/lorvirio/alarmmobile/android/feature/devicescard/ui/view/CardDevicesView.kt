/*
 * Contract for a screen that shows device tiles: its presenter hands it a list of tile models to
 * display.
 */
package com.lorvirio.alarmmobile.android.feature.devicescard.ui.view

import com.lorvirio.alarmmobile.android.feature.devicescard.presenter.CardDevicesPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface CardDevicesView : AlarmView<CardDevicesPresenter> {
    /**
     * Show a list of tiles.
     */
    fun showTiles(cardTiles: List<Any>)
}
