/*
 * Contract between the MAC entry screen and its presenter, typed as EnterDeviceMacPresenter
 * through CameraInstallationView: two dialogs and three navigations, one passing a MAC string.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.entermac

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.CameraInstallationView

interface EnterDeviceMacView : CameraInstallationView<EnterDeviceMacPresenter> {
    fun showEmptyMacDialog()
    fun showInvalidMacDialog()
    fun navigateToQrScanner()
    fun navigateToSearchForMac(mac: String)
    fun navigateToLedTutorial(installableModel: InstallableModel)
}
