/*
 * Holds two string-keyed lookups, one for encryption properties and one for algorithm properties;
 * both default to empty maps, so lookups on a default instance find nothing.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionAlgorithmProperties
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties

data class WifiSecurityPropertiesMaps(
    val encryptionPropertiesMap: Map<String, WirelessEncryptionProperties> = emptyMap(),
    val algorithmPropertiesMap: Map<String, WirelessEncryptionAlgorithmProperties> = emptyMap()
)
