package com.lorvirio.alarmmobile.android.feature.wifi.ui.view

import android.view.View

import com.lorvirio.alarmmobile.android.feature.wifi.presentable.WifiCardPresentable
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.view.CardPagerPage

/**
 * cardItems is mutable, and refresh() always uses its current value.
 */
abstract class WifiPagerPage(var cardItems: List<WifiCardPresentable>) : CardPagerPage<List<WifiCardPresentable>> {

    abstract fun getView(): View

    override fun getPage(): View? {
        // The page's own view is returned, not the top of any hierarchy it is attached to.
        return getView()
    }

    override fun refresh() {
        refresh(cardItems)
    }

}
