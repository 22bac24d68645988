/*
 * Remembers which device identifiers it has seen, so a device gets the start-install flag only the
 * first time it passes through.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.DeviceProgressInput

class SeenDeviceSetHolder {
    private val setOfSeenIdentifiers = LinkedHashSet<String>()
    /**
     * The first call for identifier "a" returns a copy with startInstall = true; later calls
     * return the input unchanged, whatever its flag. The set only grows, so a new holder is needed
     * to start over.
     */
    fun applyDeviceInstallFlag(device: DeviceProgressInput): DeviceProgressInput {
        if (setOfSeenIdentifiers.contains(device.identifier).not()) {
            setOfSeenIdentifiers.add(device.identifier)
            return device.copy(startInstall = true)
        }
        return device
    }
}
