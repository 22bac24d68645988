/*
 * Declares the Wi-Fi credentials step's presenter callbacks: SSID and password edits, and the Next
 * click carrying both values.
 */
package com.lorvirio.alarmmobile.android.feature.matter.presenter

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2

interface InputWifiCredentialsPresenter: BaseInstallationPresenterV2 {
    fun onSsidChanged(ssid: String)
    fun onPasswordChanged(password: String)
    fun onNextButtonClicked(ssid: String, passphrase: String)
}
