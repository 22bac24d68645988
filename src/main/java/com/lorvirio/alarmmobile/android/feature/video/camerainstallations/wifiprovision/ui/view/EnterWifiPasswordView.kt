/*
 * Password-entry screen contract that adds connect-button toggling, showing and hiding a password
 * error, and revealing content to the shared provisioning callbacks.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.view

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationViewV2

interface EnterWifiPasswordView: BaseInstallationViewV2, BaseWifiProvisionView {
    fun enableConnectButton()
    fun disableConnectButton()
    fun showInvalidPassword(error: String)
    fun hideInvalidPassword()
    fun showContent()
}
