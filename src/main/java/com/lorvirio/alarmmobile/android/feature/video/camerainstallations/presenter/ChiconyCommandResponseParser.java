/*
 * Turns JSON responses from the camera during wifi provisioning into app objects.
 * parseWifiNetworkList reads the result array into WifiNetworkListItem entries and maps the
 * encryption type and algorithm strings through the two maps given to the constructor.
 * parseMacAddress returns the mac field with colons and quotes removed. parseFirmwareVersion
 * returns null for every input.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WifiNetworkListItem;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionAlgorithmProperties;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject.FrequencyBandEnum;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Parses the responses from Chicony devices in the wifi provisioning process
 */
public class ChiconyCommandResponseParser implements  CommandResponseParser {

    private final Map<String, WirelessEncryptionProperties> mEncryptionPropertiesMap;
    private final Map<String, WirelessEncryptionAlgorithmProperties> mAlgorithmPropertiesMap;

    /**
     * Both maps must be keyed by lowercase strings, because lookups lowercase the response values
     * first.
     */
    public ChiconyCommandResponseParser(Map<String, WirelessEncryptionProperties> encryptionPropertiesMap, Map<String, WirelessEncryptionAlgorithmProperties>
            algorithmPropertiesMap) {
        mEncryptionPropertiesMap = encryptionPropertiesMap;
        mAlgorithmPropertiesMap = algorithmPropertiesMap;
    }

    public List<WifiNetworkListItem> parseWifiNetworkList(String strResponse) {
        List<WifiNetworkListItem> wifiNetworkList = new ArrayList<>();

        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(strResponse, JsonObject.class);
        // If the result key is missing, get returns null and getAsJsonArray throws
        // NullPointerException instead of the method returning an empty list.
        JsonArray wifiListResults = jsonObject.get("result").getAsJsonArray();

        List<String> ssids = new ArrayList<>();
        for (JsonElement wifiListResult : wifiListResults) {
            JsonObject wifiListResultAsJsonObject = wifiListResult.getAsJsonObject();
            String wifiSSID = wifiListResultAsJsonObject.get("SSID").getAsString();
            // Only the first entry for each SSID is kept, in response order. A later entry with
            // the same SSID, for example the same network on another band, is dropped along with
            // its signal strength.
            if (ssids.contains(wifiSSID)) {
                continue;
            }
            ssids.add(wifiSSID);

            int networkStrength = wifiListResultAsJsonObject.get("signalStrength").getAsInt();
            String encryptionType = wifiListResultAsJsonObject.get("encryptionType").getAsString();
            // Lowercasing lets WPA2 and wpa2 match the same key. A value with no map entry leaves
            // encryption null on the item, and the algorithm lookup below behaves the same way.
            WirelessEncryptionProperties encryption = mEncryptionPropertiesMap.get(encryptionType.toLowerCase());
            String encryptionAlgorithmValue = wifiListResultAsJsonObject.get("algorithm").getAsString();
            WirelessEncryptionAlgorithmProperties encryptionAlgorithm = mAlgorithmPropertiesMap.get(encryptionAlgorithmValue.toLowerCase());
            // The band field is optional; when it is absent, an empty string is passed to
            // FrequencyBandEnum.fromString.
            String bandValue = wifiListResultAsJsonObject.has("band") ? wifiListResultAsJsonObject.get("band").getAsString() : "";
            FrequencyBandEnum frequencyBandEnum = FrequencyBandEnum.Companion.fromString(bandValue);

            WifiNetworkListItem wifiNetworkListItem = new WifiNetworkListItem();
            wifiNetworkListItem.setWifiName(wifiSSID);
            wifiNetworkListItem.setNetworkStrength(networkStrength);
            wifiNetworkListItem.setEncryption(encryption);
            wifiNetworkListItem.setEncryptionAlgorithm(encryptionAlgorithm);
            wifiNetworkListItem.setFrequencyBandEnum(frequencyBandEnum);
            wifiNetworkList.add(wifiNetworkListItem);
        }
        return wifiNetworkList;
    }

    @Override
    public String parseFirmwareVersion(String strResponse) {
        // Always null: no firmware version is read from these responses.
        return null;
    }

    @Override
    public String parseMacAddress(String strResponse) {
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(strResponse, JsonObject.class);
        JsonElement jsonElement = jsonObject.get("mac");
        // toString gives the JSON text, so a string value keeps its surrounding quotes. For
        // example, "aa:bb:cc" loses its colons and then its quotes, giving aabbcc. A missing mac
        // field makes jsonElement null and this call throw.
        String rawMacAddress = jsonElement.toString();
        rawMacAddress = rawMacAddress.replace(":", "");// remove the colons
        rawMacAddress = rawMacAddress.replace("\"", "");// remove the quotes
       return rawMacAddress;
    }
}
