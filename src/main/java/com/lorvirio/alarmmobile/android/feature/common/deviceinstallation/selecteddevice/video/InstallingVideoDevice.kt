/*
 * Extends the selected-device contract with operations on the camera now being installed: reading
 * it, and writing its identifier, its installation mode and whether it fell back to Ap
 * installation.
 */
package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.video

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallationModeEnum
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera

interface InstallingVideoDevice : CurrentlySelectedDevice {
    fun getCurrentInstallingCamera(): SharedInstallingCamera
    fun setIdentifier(identifier: String)
    fun updateInstallationModeEnum(installationModeEnum: InstallationModeEnum)
    fun setWasFallenBackToApInstallation(wasFallenBackToApInstallation: Boolean)
}
