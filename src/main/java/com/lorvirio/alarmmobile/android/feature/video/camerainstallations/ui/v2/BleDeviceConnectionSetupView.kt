/*
 * Lists what the setup presenter can ask of its screen: one method renders a page state, and four
 * open the next screen, namely the access point flow, scanning, the troubleshooting article and
 * connecting.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationViewV2
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallingVideoDeviceInfo

interface BleDeviceConnectionSetupView : BaseInstallationViewV2 {
    fun updateUiFromState(uiState: BleDeviceConnectionSetupPageUiState)

    fun launchApInstallationFlow(videoDeviceInfo: InstallingVideoDeviceInfo)

    fun launchScanBleDeviceScreen()

    fun launchBleTroubleshootArticlePage(url: String)

    fun launchBleDeviceConnectScreen()
}
