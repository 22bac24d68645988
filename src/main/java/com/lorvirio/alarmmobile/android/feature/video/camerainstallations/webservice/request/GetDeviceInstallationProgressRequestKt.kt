package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera

import java.util.Locale

/**
 * The identifier is upper-cased with the device's default locale, and startInstall is always
 * false on this path.
 */
internal fun SharedInstallingCamera.toProgressInput() = DeviceProgressInput(
    deviceName = deviceName,
    identifier = identifier.toUpperCase(Locale.getDefault()),
    modelName = modelName,
    startInstall = false
)
