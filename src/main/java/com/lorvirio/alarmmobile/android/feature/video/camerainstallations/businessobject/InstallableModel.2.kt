package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

/**
 * An empty installMethodGroup falls back to VPN_MODE; otherwise only the first group's
 * installMethod is used.
 */
fun InstallableModel.installModeTypes(): InstallationModeEnum {
    return if (installMethodGroup.isEmpty()) {
        InstallationModeEnum.VPN_MODE
    } else {
        installMethodGroup.first().installMethod
    }
}

/**
 * Only "W115C" gets the "ADC-" prefix; every other modelName is returned unchanged.
 */
fun InstallableModel.getDisplayName(): String {
    return when (modelName) {
        "W115C" -> "ADC-W115C"
        else -> modelName
    }
}
