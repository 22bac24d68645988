/*
 * Static helpers for Wi-Fi provisioning of video devices. They look up a numeric encryption type
 * by its payload string and percent-encode SSID or password values by in-place replacement on a
 * StringBuilder. They also pick a WifiProvisionItem or CommandResponseParser implementation from
 * the manufacturer enum. preEncode and replacePlusAndAmpersand both run their substitutions
 * through replaceString, and addWifiProvisionItemWithDoubleEncodingIfNecessary applies preEncode
 * before handing the value to the command. The class holds no state, so calls may come in any
 * order.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.VideoDeviceManufacturerEnum;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.VivotekWifiProvisioner;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionAlgorithmProperties;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.ChiconyCommandResponseParser;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.CommandResponseParser;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.FusionCommandResponseParser;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.LiteOnCommandResponseParser;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.SercommCommandResponseParser;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.SercommWifiProvisionItem;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.SkybellCommandResponseParser;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.VivotekCommandResponseParser;
import com.lorvirio.alarmmobile.android.webservice.response.WifiProvisionItem;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * Generic utilities used throughout device installation package.
 */
public class VideoDeviceInstallationUtils {

    /**
     * Scans the list in order and returns the encryption of the first entry whose payload value
     * equals the given string exactly (case-sensitive); later entries with the same payload value
     * are never reached.
     */
    public static int getEncryptionTypeFromString(List<WirelessEncryptionProperties> encryptionPropertiesList,
                                                   String stringEncryptionType) {

        for ( WirelessEncryptionProperties encryptionProperties : encryptionPropertiesList) {
            if (encryptionProperties.getPayloadValue().equals(stringEncryptionType)) {
                return encryptionProperties.getEncryption();
            }
        }

        // Fallback when nothing matches, which includes an empty list.
        return 0;
    }

    /**
     * Encodes ampersand characters and plus signs in an already double-encoded string.
     *
     * @param doubleEncodedSsidOrPassword input string already double-encoded.
     * @return the string with ampersands replaced by "%26" and plus signs by "%2B".
     */
    public static String replacePlusAndAmpersand(String doubleEncodedSsidOrPassword) {
        // Works on a new builder so the caller's string is left as it is; for example "a&b+c"
        // becomes "a%26b%2Bc". Neither replacement contains "&" or "+", so the two passes cannot
        // feed each other.
        StringBuilder doubleValue = new StringBuilder(doubleEncodedSsidOrPassword);
        replaceString(doubleValue, "&", "%26");
        replaceString(doubleValue, "+", "%2B");

        return doubleValue.toString();
    }

    /**
     * URL encodes the value, then additionally encodes "*", "-", "_" and "." and turns "+" into "%20".
     */
    public static String preEncode(String valueToDoubleEncode) {
        // The result of this first encoding is then rewritten character by character below.
        String singleEncoding = StringUtils.urlEncode(valueToDoubleEncode);

        StringBuilder doubleValue = new StringBuilder(singleEncoding);
        // None of the replacement texts contains "*", "-", "_", "." or "+", so no pass disturbs an
        // earlier one; for example "my+net_1" after the first encoding ends as "my%20net%5F1".
        replaceString(doubleValue, "*", "%2A");
        replaceString(doubleValue, "-", "%2D");
        replaceString(doubleValue, "_", "%5F");
        replaceString(doubleValue, ".", "%2E");
        // Done last, so a "+" produced by the first encoding step is turned into "%20" rather than
        // left as a literal plus.
        replaceString(doubleValue, "+", "%20");

        return doubleValue.toString();
    }

    // Replaces every occurrence, working from the end of the builder.
    public static void replaceString(StringBuilder stringToReplace, String stringToFind, String replacement) {

        // Each pass searches the whole builder again, so stringToFind must be non-empty and must
        // not occur inside replacement, or the loop never ends.
        int nextIndex = stringToReplace.lastIndexOf(stringToFind);
        while (nextIndex != -1) {
            // Replaces exactly the matched span; the builder's length changes by
            // replacement.length() minus stringToFind.length().
            stringToReplace.replace(nextIndex, nextIndex + stringToFind.length(), replacement);
            nextIndex = stringToReplace.lastIndexOf(stringToFind);
        }
    }

    /**
     * Adds the value to the command, pre-encoding it first if requested.
     *
     * @param command          The command we are adding to.
     * @param commandItem      The root-level element for the command.
     * @param value            The original value of the item to add.
     * @param needsDoubleEncon Whether we are encoding this item or not.
     */
    public static void addWifiProvisionItemWithDoubleEncodingIfNecessary(WifiProvisionItem command, int commandItem,
                                                                        String value, boolean needsDoubleEncon) {
        String valueToAdd;
        // With the flag set, the value goes through preEncode; otherwise it is added unchanged.
        if (needsDoubleEncon) {
            valueToAdd = VideoDeviceInstallationUtils.preEncode(value);
        } else {
            valueToAdd = value;
        }

        command.addItem(commandItem, valueToAdd);
    }

    /**
     * SERCOMM gets a SercommWifiProvisionItem built with the encryption list, ADC gets a
     * VivotekWifiProvisioner, and every other manufacturer gets a plain WifiProvisionItem that
     * does not use the list. A null cameraType throws NullPointerException at the switch.
     */
    public static WifiProvisionItem getWifiProvisionItem(VideoDeviceManufacturerEnum cameraType,
                                            List<WirelessEncryptionProperties> encryptionPropertiesList) {

        WifiProvisionItem provisionItem;
        switch(cameraType) {
            case SERCOMM:
                provisionItem = new SercommWifiProvisionItem(encryptionPropertiesList);
                break;
            case ADC:
                provisionItem = new VivotekWifiProvisioner();
                break;
            default:
                provisionItem = new WifiProvisionItem();
        }

        return provisionItem;
    }

    /**
     * Five manufacturers receive a parser built with both property maps, while SKYBELL's parser
     * takes neither. Any other value is logged as an error and falls back to the same Vivotek
     * parser that ADC uses, so this method never returns null. A null cameraType throws at the
     * switch before anything is logged.
     */
    public static CommandResponseParser getCommandResponseParser(VideoDeviceManufacturerEnum cameraType,
                                                     Map<String, WirelessEncryptionProperties> encryptionPropertiesMap,
                                                     Map<String, WirelessEncryptionAlgorithmProperties> algorithmPropertiesMap) {

        CommandResponseParser commandResponseParser;

        switch(cameraType) {
            case SERCOMM:
                commandResponseParser = new SercommCommandResponseParser(encryptionPropertiesMap, algorithmPropertiesMap);
                break;
            case ADC:
                commandResponseParser = new VivotekCommandResponseParser(encryptionPropertiesMap, algorithmPropertiesMap);
                break;
            case CHICONY:
                commandResponseParser = new ChiconyCommandResponseParser(encryptionPropertiesMap, algorithmPropertiesMap);
                break;
            case LITEON:
                commandResponseParser = new LiteOnCommandResponseParser(encryptionPropertiesMap, algorithmPropertiesMap);
                break;
            case FUSION:
                commandResponseParser = new FusionCommandResponseParser(encryptionPropertiesMap, algorithmPropertiesMap);
                break;
            case SKYBELL:
                commandResponseParser = new SkybellCommandResponseParser();
                break;
            default:
                BaseLogger.e("unknown manufacturer type: " + cameraType.toString());
                commandResponseParser = new VivotekCommandResponseParser(encryptionPropertiesMap, algorithmPropertiesMap);
        }

        return commandResponseParser;
    }

}
