/*
 * Parses JSON replies from a camera into Wi-Fi network items and a MAC address. Encryption and
 * algorithm names are mapped to property objects through the two maps given at construction.
 * parseFirmwareVersion always returns an empty string.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WifiNetworkListItem;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionAlgorithmProperties;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Map;

public class LiteOnCommandResponseParser implements CommandResponseParser {

    private final Map<String, WirelessEncryptionProperties> mEncryptionPropertiesMap;
    private final Map<String, WirelessEncryptionAlgorithmProperties> mAlgorithmPropertiesMap;

    public LiteOnCommandResponseParser(Map<String, WirelessEncryptionProperties> encryptionPropertiesMap, Map<String, WirelessEncryptionAlgorithmProperties> algorithmPropertiesMap) {
        mEncryptionPropertiesMap = encryptionPropertiesMap;
        mAlgorithmPropertiesMap = algorithmPropertiesMap;
    }

    /**
     * Expects an object with a "result" array whose entries hold SSID, signalStrength,
     * encryptionType and algorithm; a missing field throws. Only the first entry per SSID is kept,
     * so two "Home" entries yield one item with the first entry's strength. Names are lowercased
     * before lookup, so map keys must be lowercase, and an unknown name sets null.
     */
    @Override
    public ArrayList<WifiNetworkListItem> parseWifiNetworkList(String response){
        ArrayList<WifiNetworkListItem> networksList = new ArrayList<>();
        JsonObject resultJson = new Gson().fromJson(response, JsonObject.class);
        JsonArray networkArray = resultJson.get("result").getAsJsonArray();
        ArrayList<String> networkNames = new ArrayList<>();

        for (JsonElement networkRaw : networkArray) {
            JsonObject networkJson = networkRaw.getAsJsonObject();
            String ssid = networkJson.get("SSID").getAsString();
            if (networkNames.contains(ssid)) {
                continue;
            }
            networkNames.add(ssid);
            int networkStrength = networkJson.get("signalStrength").getAsInt();
            WirelessEncryptionProperties wirelessEncryptionProperties = mEncryptionPropertiesMap.get(networkJson.get("encryptionType").getAsString().toLowerCase());
            WirelessEncryptionAlgorithmProperties wirelessEncryptionAlgorithmProperties = mAlgorithmPropertiesMap.get(networkJson.get("algorithm").getAsString().toLowerCase());

            WifiNetworkListItem network = new WifiNetworkListItem();
            network.setWifiName(ssid);
            network.setNetworkStrength(networkStrength);
            network.setEncryption(wirelessEncryptionProperties);
            network.setEncryptionAlgorithm(wirelessEncryptionAlgorithmProperties);
            networksList.add(network);
        }

        return networksList;
    }

    @Override
    public String parseMacAddress(String response){
        JsonObject resultJson = new Gson().fromJson(response, JsonObject.class);
        // toString keeps the JSON quotes, which are stripped below along with the colons, so
        // "aa:bb:cc:dd:ee:ff" becomes aabbccddeeff.
        String macAddress = resultJson.get("mac").toString();
        macAddress = macAddress.replace(":", "");
        macAddress = macAddress.replace("\"", "");

        return macAddress;
    }

    @Override
    public String parseFirmwareVersion(String response){
        return "";
    }


}
