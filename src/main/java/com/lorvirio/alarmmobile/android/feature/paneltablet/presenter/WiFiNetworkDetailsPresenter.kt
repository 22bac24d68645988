/*
 * Declares the two inputs a Wi-Fi network details view sends its presenter: a fresh list of link
 * addresses, and a toolbar forget tap.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.presenter

import android.net.LinkAddress
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment.WiFiNetworkDetailsView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface WiFiNetworkDetailsPresenter : AlarmPresenter<WiFiNetworkDetailsView, AlarmNoClient> {

    fun onUpdateLinkAddresses(addresses: List<LinkAddress>)

    fun onClickToolbarActionForget()
}
