/*
 * Turns saved credentials into Wi-Fi list items marked as stored, resolving each numeric
 * encryption and algorithm code against the property lists passed in.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject.FrequencyBandEnum

fun List<StoredWifiCredentials>.mapToWifiNetworkItemList(
    encryptionProperties: List<WirelessEncryptionProperties>,
    algorithmProperties: List<WirelessEncryptionAlgorithmProperties>
): List<WifiNetworkListItem> =
		map { storedCredentials ->
			val encryptionProperty = encryptionProperties
					.firstOrNull { it.encryption == storedCredentials.encryptionType }

			val algorithmProperty = algorithmProperties
					.firstOrNull { it.algorithm == storedCredentials.algorithmType }

			WifiNetworkListItem(
					wifiName = storedCredentials.ssid,
					password = storedCredentials.encryptedPassword,
					networkStrength = storedCredentials.signalStrength,
					isStoredWifi = true,
					encryption = encryptionProperty,
					encryptionAlgorithm = algorithmProperty,
					frequencyBandEnum = FrequencyBandEnum.fromInt(storedCredentials.frequencyBand),
					devicesOnNetwork = storedCredentials.devicesOnNetworkList.size
			)
		}
