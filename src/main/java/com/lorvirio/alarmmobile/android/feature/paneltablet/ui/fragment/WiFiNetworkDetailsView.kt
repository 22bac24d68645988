/*
 * Declares what the Wi-Fi details presenter calls on its view: list rows, the toolbar title and
 * the request to forget a network and close.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment

import com.lorvirio.alarmmobile.android.feature.paneltablet.presenter.WiFiNetworkDetailsPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface WiFiNetworkDetailsView : AlarmView<WiFiNetworkDetailsPresenter> {

	fun updateNetworkDetails(presentableProperties: List<Any>)
	fun closeViewAndForgetNetwork(ssid: String)
	fun updateToolbarTitle(title: String)
}
