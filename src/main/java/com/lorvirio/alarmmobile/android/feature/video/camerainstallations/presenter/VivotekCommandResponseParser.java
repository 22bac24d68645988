/*
 * Turns the text a camera sends back into Wi-Fi network items, a MAC address string and a firmware
 * version string. The network list is scanned for repeated "name",strength,"encryption" triples.
 * Only the first triple for each network name becomes an item. Its encryption, and an algorithm
 * when one is given, are looked up in the two injected maps by lowercased name. MAC and firmware
 * parsing use the same quote-matching rule, and both return null when no quoted text is found.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WifiNetworkListItem;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionAlgorithmProperties;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Vivotek implementation of parsing.
 */
public class VivotekCommandResponseParser implements CommandResponseParser {

    /**
     * Keys are matched against lowercased text from the reply, so a name with no entry leaves the
     * item's encryption or algorithm null.
     */
    private final Map<String, WirelessEncryptionProperties> mEncryptionPropertiesMap;
    private final Map<String, WirelessEncryptionAlgorithmProperties> mAlgorithmPropertiesMap;

    public VivotekCommandResponseParser(Map<String, WirelessEncryptionProperties> encryptionPropertiesMap, Map<String, WirelessEncryptionAlgorithmProperties> algorithmPropertiesMap) {
        mEncryptionPropertiesMap = encryptionPropertiesMap;
        mAlgorithmPropertiesMap = algorithmPropertiesMap;
    }

    @Override
    public List<WifiNetworkListItem> parseWifiNetworkList(String input) {
        // For example, "Home",-45,"WPA2 / AES" gives group 1 Home, group 2 -45 and group 3 WPA2 /
        // AES; the strength must be one to three digits with an optional sign.
        Pattern networkRegex = Pattern.compile("\"(.*?)\",([-+]?\\d{1,3}),\"(.*?)\"");
        Matcher networkMatcher = networkRegex.matcher(input);

        List<WifiNetworkListItem> ssidList = new ArrayList<>();
        Set<String> alreadyFoundSsids = new HashSet<>();

        while (networkMatcher.find()) {
            WifiNetworkListItem wifiNetworkListItem = new WifiNetworkListItem();
            String wifiNetworkName = networkMatcher.group(1);

            // A repeated network name is skipped, so the item keeps the strength and encryption of
            // its first occurrence in the reply.
            if (alreadyFoundSsids.contains(wifiNetworkName)) {
                continue;
            }
            alreadyFoundSsids.add(wifiNetworkName);

            wifiNetworkListItem.setWifiName(wifiNetworkName);
            // The absolute value is stored, so -45 becomes 45; Integer.parseInt accepts the
            // leading sign the pattern allows.
            wifiNetworkListItem.setNetworkStrength(Math.abs(Integer.parseInt(networkMatcher.group(2))));

            String encryption = networkMatcher.group(3);
            // encryption and algorithm given together as "encryption / algorithm"
            if (encryption.contains(" / ")) {
                // The first group is greedy, so text containing two " / " separators splits at the
                // last one.
                Pattern wpsRegex = Pattern.compile("(.*) / (.*)");
                Matcher wpsMatcher = wpsRegex.matcher(encryption);
                // The match cannot fail, because the value has already been checked to contain " /
                // " and holds no line breaks.
                wpsMatcher.find();

                wifiNetworkListItem.setEncryption(mEncryptionPropertiesMap.get(wpsMatcher.group(1).toLowerCase()));
                wifiNetworkListItem.setEncryptionAlgorithm(mAlgorithmPropertiesMap.get(wpsMatcher.group(2).toLowerCase()));
            } else {
                wifiNetworkListItem.setEncryption(mEncryptionPropertiesMap.get(encryption.toLowerCase()));
            }

            ssidList.add(wifiNetworkListItem);
        }

        return ssidList;
    }

    @Override
    public String parseMacAddress(String input) {
        // The greedy group runs from the first to the last single quote on a line, so 'a' 'b'
        // yields a' 'b.
        Pattern p = Pattern.compile("'(.*)'");
        Matcher m = p.matcher(input);
        if (!m.find()) {
            return null;
        }

        return m.group(1);
    }

    @Override
    public String parseFirmwareVersion(String input) {
        Pattern p = Pattern.compile("'(.*)'");
        Matcher m = p.matcher(input);
        if (!m.find()) {
            return null;
        }

        return m.group(1);
    }
}
