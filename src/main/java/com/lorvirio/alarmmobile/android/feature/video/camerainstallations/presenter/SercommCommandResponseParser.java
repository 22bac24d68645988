package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WifiNetworkListItem;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionAlgorithmProperties;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses responses specific for Sercomm cameras.
 */
public class SercommCommandResponseParser implements CommandResponseParser {
    private final Map<String, WirelessEncryptionProperties> mEncryptionPropertiesMap;
    private final Map<String, WirelessEncryptionAlgorithmProperties> mAlgorithmPropertiesMap;

    public SercommCommandResponseParser(Map<String, WirelessEncryptionProperties> encryptionPropertiesMap,
                                        Map<String, WirelessEncryptionAlgorithmProperties> algorithmPropertiesMap) {
        mEncryptionPropertiesMap = encryptionPropertiesMap;
        mAlgorithmPropertiesMap = algorithmPropertiesMap;
    }

    /**
     * The wifi network scan response for Sercomm is parsed with the Vivotek parser.
     *
     * @param response Info on the available wifi networks
     * @return List of available Wifi networks
     */
    @Override
    public List<WifiNetworkListItem> parseWifiNetworkList(String response) {
        // A new Vivotek parser is built on each call with the same maps, so both brands resolve
        // encryption through the same tables.
        VivotekCommandResponseParser vivotekCommandResponseParser =
                new VivotekCommandResponseParser(mEncryptionPropertiesMap, mAlgorithmPropertiesMap);
        return vivotekCommandResponseParser.parseWifiNetworkList(response);
    }

    /**
     * The response holds the MAC address as "mac=" followed by six colon-separated hex pairs.
     * <p>
     * This parses the MAC address and returns it with no delimiters.
     *
     * @param response Info on ethernet devices.
     * @return The MAC address without a delimiter
     */
    @Override
    public String parseMacAddress(String response) {
        // For example, "mac=00:1A:2B:3C:4D:5E" yields "001A2B3C4D5E". Letter case is kept, and
        // only the first match is used.
        Pattern p = Pattern.compile("mac=(([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2})");
        Matcher m = p.matcher(response);
        // When nothing matches, an empty identifier is returned.
        if (!m.find()) {
            return "";
        }
        return m.group(1).replace(":", "");
    }

    /**
     * The firmware version is not parsed for Sercomm.
     *
     * @param response System firmware info.
     * @return An empty string.
     */
    @Override
    public String parseFirmwareVersion(String response) {
        return "";
    }
}
