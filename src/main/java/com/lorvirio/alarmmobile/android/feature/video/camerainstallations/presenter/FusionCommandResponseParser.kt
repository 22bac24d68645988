/*
 * Turns a camera's JSON command responses into app values: a Wi-Fi scan list, a MAC address and a
 * firmware version. The scan parser reads the top-level result array, keeps one item per SSID, and
 * resolves each entry's encryption and algorithm text through the two maps given to the
 * constructor. The firmware version is always null.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WifiNetworkListItem
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionAlgorithmProperties
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject.FrequencyBandEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.json.JSONException
import java.util.Locale

/**
 * Both maps are looked up with lowercased strings, so their keys must be lowercase to match.
 */
class FusionCommandResponseParser(
    private val encryptionPropertiesMap: Map<String, WirelessEncryptionProperties>,
    private val algorithmPropertiesMap: Map<String, WirelessEncryptionAlgorithmProperties>
) : CommandResponseParser {

    override fun parseWifiNetworkList(response: String?): List<WifiNetworkListItem> {
        val wifiList = mutableListOf<WifiNetworkListItem>()
        // A malformed document or a missing result array throws here, outside the per-entry try,
        // so the error reaches the caller.
        val results = Gson().fromJson(response, JsonObject::class.java).get("result").asJsonArray
        val uniqueNetworks = mutableListOf<String>()

        for (network in results) {
            // An entry that is not an object, or that lacks SSID, signalStrength, encryptionType
            // or algorithm, is logged and skipped, and the loop goes on.
            try {
                val formattedNetwork = network.asJsonObject
                val wifiName = formattedNetwork.get("SSID").asString
                // Only the first entry per SSID is kept
                if (!uniqueNetworks.contains(wifiName)) {
                    uniqueNetworks.add(wifiName)
                    val signalStrength = formattedNetwork.get("signalStrength").asInt
                    val encryptionType = formattedNetwork.get("encryptionType").asString.lowercase(Locale.getDefault())
                    // An encryption type with no map entry leaves encryption null instead of
                    // failing; the algorithm lookup below works the same way.
                    val encryptionProps = encryptionPropertiesMap[encryptionType]
                    val algorithmType = formattedNetwork.get("algorithm").asString.lowercase(Locale.getDefault())
                    val algorithmProps = algorithmPropertiesMap[algorithmType]
                    // band and unsupported_ap are optional: an absent band passes an empty string,
                    // and an absent flag counts as supported.
                    val frequency = FrequencyBandEnum.fromString(formattedNetwork.get("band")?.asString ?: "")
                    val unsupported = formattedNetwork.get("unsupported_ap")?.asBoolean ?: false

                    wifiList.add(
                        WifiNetworkListItem().apply {
                            this.wifiName = wifiName
                            networkStrength = signalStrength
                            encryption = encryptionProps
                            encryptionAlgorithm = algorithmProps
                            frequencyBandEnum = frequency
                            isUnsupportedNetwork = unsupported
                        }
                    )
                }
            } catch (e: Exception) {
                BaseLogger.e(e, "Incorrect json object passed $network.\nError: $e")
            }
        }
        return wifiList
    }

    override fun parseMacAddress(response: String): String? {
        // Strips colons and the JSON quotes from the serialized value
        return Gson().fromJson(response, JsonObject::class.java).get("mac").toString().replace(":", "").replace("\"", "")
    }

    override fun parseFirmwareVersion(response: String): String? {
        return null
    }
}
