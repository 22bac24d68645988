package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallingCamera

/**
 * Keyed by identifier. When two devices share an identifier, the later one wins.
 */
fun GetDeviceInstallationProgressResponse.toDeviceMap(): Map<String, InstallingDevice> =
    devices.associateBy({ it.identifier }, { it })

fun GetDeviceInstallationProgressResponse.toInstallingCameraMap(): Map<String, InstallingCamera> =
    toDeviceMap().mapValues { it.value.toInstallingCamera() }
