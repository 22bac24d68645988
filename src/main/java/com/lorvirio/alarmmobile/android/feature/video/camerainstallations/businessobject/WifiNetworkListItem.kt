package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject.FrequencyBandEnum

/**
 * Wrapper for information about a Wi-Fi network in range when scanning networks.
 *
 * @param wifiName The SSID of this network.
 * @param password The password of this network.
 * @param networkStrength The signal quality score of this network.
 * @param encryption The encryption properties for this network.
 * @param encryptionAlgorithm The encryption algorithm for this network, or null.
 * @param frequencyBandEnum The frequency band this Wi-Fi network is on.
 * @param devicesOnNetwork How many video devices found on this network (for ordering reasons).
 * @param isUnsupportedNetwork Whether we can connect to this network for wifi provisioning or not.
 * @param isStoredWifi Whether the network is stored or not for the user.
 */
@Parcelize
data class WifiNetworkListItem(
    var wifiName: String = "",
    var password: String = "",
    var networkStrength: Int = 0,
    var encryption: WirelessEncryptionProperties? = null,
    var encryptionAlgorithm: WirelessEncryptionAlgorithmProperties? = null,
    var frequencyBandEnum: FrequencyBandEnum = FrequencyBandEnum.None,
    val devicesOnNetwork: Int = 0,
    var isUnsupportedNetwork: Boolean = false,
    @JvmField var isStoredWifi: Boolean = false
) : Parcelable, Comparable<WifiNetworkListItem> {

    /**
     * Identity is the SSID alone. Items with the same name but a different band, strength or
     * encryption count as equal, so sets and distinct() keep only one of them. compareTo still
     * checks strength and device count first, so two equal items can compare non-zero.
     */
    override fun equals(other: Any?): Boolean =
        other is WifiNetworkListItem && other.wifiName == wifiName

    /**
     * Hashes only wifiName to stay consistent with equals. Keep both in step if the identity
     * fields change.
     */
    override fun hashCode(): Int = wifiName.hashCode()

    /**
     * Sorts the [WifiNetworkListItem] objects by the following (in order of descending priority):
     * - Network strength
     * - Number of devices on the network
     * - Name of the network
     */
    override fun compareTo(other: WifiNetworkListItem): Int =
        compareByDescending(WifiNetworkListItem::networkStrength)
            .thenByDescending(WifiNetworkListItem::devicesOnNetwork)
            .thenBy { it.wifiName.lowercase() }
            .compare(this, other)
}

/**
 * Whether this network is known to not require authentication.
 */
fun WifiNetworkListItem.isOpenWifiNetwork(): Boolean = encryption?.requireAuth == false
