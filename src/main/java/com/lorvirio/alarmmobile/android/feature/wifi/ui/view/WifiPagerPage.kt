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
        // getRootView gives the top of the attached hierarchy, or the view itself when it has no
        // parent.
        return getView().rootView
    }

    override fun refresh() {
        refresh(cardItems)
    }

}
