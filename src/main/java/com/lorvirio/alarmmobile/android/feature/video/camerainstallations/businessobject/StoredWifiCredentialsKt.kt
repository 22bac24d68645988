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
					ssid = storedCredentials.ssid,
					password = storedCredentials.encryptedPassword,
					signalStrength = storedCredentials.signalStrength,
					featuredWiFi = true,
					wirelessEncryptionProperty = encryptionProperty,
					wirelessEncryptionAlgorithmProperties = algorithmProperty,
					frequencyBand = FrequencyBandEnum.fromInt(storedCredentials.frequencyBand),
					crossDeviceCount = storedCredentials.devicesOnNetworkList.size
			)
		}
