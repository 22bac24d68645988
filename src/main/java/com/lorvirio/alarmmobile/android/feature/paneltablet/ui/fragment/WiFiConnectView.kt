/*
 * Declares the calls the presenter makes back into the Wi-Fi connect screen: closing with or
 * without saved properties, setting the toolbar title, toggling Connect, hiding the keyboard, and
 * showing or hiding the SSID, security and passphrase fields.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment

import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiNetworkProperties
import com.lorvirio.alarmmobile.android.feature.paneltablet.presenter.WiFiConnectPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface WiFiConnectView : AlarmView<WiFiConnectPresenter> {
    fun savePropertiesAndCloseView(wiFiNetworkProperties: WiFiNetworkProperties)
    fun closeView()

    fun updateToolbarTitle(title: String)
    fun enableConnectButton()
    fun disableConnectButton()

    fun hideKeyboard()

    fun showSsidViewAndKeyboard()
    fun showSecurityView()
    fun showPassphraseViewAndKeyboard()
    fun hidePassphraseView()
}
