/*
 * Naming-screen view contract extended with the callback that moves installation on to the plug-in
 * step.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.NameDeviceView

interface NameVideoDeviceView : NameDeviceView {

    fun launchPluginDeviceFragment()
}
