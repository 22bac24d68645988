/*
 * Declares the calls a Wi-Fi connect view makes on its presenter: connect and cancel taps, SSID
 * and passphrase edits, keyboard enter/done and next presses, and the chosen security type.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.presenter

import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment.WiFiConnectView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface WiFiConnectPresenter : AlarmPresenter<WiFiConnectView, AlarmNoClient> {
    fun onClickActionConnect()
    fun onClickActionCancel()

    fun onSSIDTextChanged(ssid: String)
    fun onClickKeyboardEnterOrDone()
    fun onClickKeyboardNext()

    fun onPassphraseTextChanged(passphrase: String)
    fun onSecurityItemSelected(security: String)
}
