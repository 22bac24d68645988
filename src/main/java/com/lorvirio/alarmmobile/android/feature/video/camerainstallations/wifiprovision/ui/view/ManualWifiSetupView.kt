/*
 * Contract for the screen where network details are typed by hand. It combines the shared
 * provisioning callbacks with spinners for the encryption and algorithm choices, separate error
 * slots for SSID and password, and connect-button toggling.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.view

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationViewV2
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject.WifiSecuritySelectionState

interface ManualWifiSetupView: BaseInstallationViewV2, BaseWifiProvisionView {
    fun displayManualWifiSetupScreen()
    fun initAlgorithmPropertiesSpinner(algorithmPropertiesList: List<String>, selectedAlgorithm: String)
    fun initEncryptionPropertiesSpinner(encryptionPropertiesList: List<String>, selectedProperties: String)
    fun updateAlgorithmPropertySpinner(encryptionMode: String)
    fun showSsidError(error: String)
    fun hideSsidError()
    fun showPasswordError(error: String)
    fun hidePasswordError()
    /**
     * This is the only member here that returns data: callers read the typed password from the
     * view, and the result may be null.
     */
    fun getWifiPassword(): String?
    fun enableConnectButton()
    fun disableConnectButton()
    fun updateWarningMessage(selectionState: WifiSecuritySelectionState)
    fun unsecuredWifiEncryptionAlgorithmSelected()
    fun securedWifiEncryptionAlgorithmSelected()
}
