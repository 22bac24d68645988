/*
 * View contract the Wi-Fi card presenter drives: one call shows the pager's presentables, and the
 * other opens a QR-code sheet for given networks. `CardWifiLayout` implements it.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.ui.view

import com.lorvirio.alarmmobile.android.feature.wifi.presentable.WifiCardPresentables
import com.lorvirio.alarmmobile.android.feature.wifi.presenter.CardWifiPresenter
import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterWifiNetworkItem
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface CardWifiView : AlarmView<CardWifiPresenter> {

    fun showPager(presentables: WifiCardPresentables)

    fun showQrFragment(networks: ArrayList<IQRouterWifiNetworkItem>)
}
