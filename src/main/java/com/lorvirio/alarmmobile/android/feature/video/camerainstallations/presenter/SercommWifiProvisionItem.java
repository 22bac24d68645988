/*
 * Keeps a Wi-Fi provisioning key/value map consistent: whenever the encryption type (key 11) or
 * the passphrase (key 2) is added, the related keys are rewritten. The type string is turned into
 * a number through the encryption properties list. Type 1 (WEP) moves the password to key 14 and
 * fills keys 13, 15 and 16, while any other type keeps the password under key 2 and resets the
 * other keys.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.VideoDeviceInstallationUtils;
import com.lorvirio.alarmmobile.android.webservice.response.WifiProvisionItem;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.List;

import org.apache.commons.lang3.tuple.Pair;

public class SercommWifiProvisionItem extends WifiProvisionItem {

    private final List<WirelessEncryptionProperties> mEncryptionPropertiesList;

    /**
     * Constructor.
     *
     * @param encryptionPropertiesList List of encryption properties.
     */
    public SercommWifiProvisionItem(List<WirelessEncryptionProperties> encryptionPropertiesList) {
        super();
        mEncryptionPropertiesList = encryptionPropertiesList;
    }

    @Override
    public void addItem(Integer key, String value) {
        // The raw value is stored under its own key before any derived keys are rewritten.
        super.addItem(key, value);

        switch (key) {
            case 11: // encryption type
                doUpdateMap(VideoDeviceInstallationUtils.getEncryptionTypeFromString(mEncryptionPropertiesList, value),
                        getCurrentHoldingPassword());
                break;
            case 2: // encryption passphrase
                String encryptionType = getItem(11);
                // A passphrase added before any type is only stored; it is applied later, through
                // getCurrentHoldingPassword, when the type arrives.
                if (encryptionType != null) {
                    doUpdateMap(VideoDeviceInstallationUtils.getEncryptionTypeFromString(mEncryptionPropertiesList, encryptionType),
                            value);
                }
                break;
            default:
                // do nothing
        }
    }

    /**
     * Returns key 2 if present, else key 14, else an empty string; an empty but present key 2
     * still wins.
     */
    private String getCurrentHoldingPassword() {
        if (getItem(2) != null) {
            return getItem(2);
        } else if (getItem(14) != null) {
            return getItem(14);
        }
        return "";
    }

    /**
     * Writes go through super.addItem so they don't re-enter the switch in addItem. For WEP, key
     * 13 and key 15 come from the password length and are skipped for a null password; for other
     * types, 13, 14 and 16 are cleared and 15 is set to ASCII.
     */
    private void doUpdateMap(int encryptionType, String password) {
        switch (encryptionType) {
            case 1: // WEP
                super.addItem(16, "1");
                super.addItem(14, password);
                if (password != null) {
                    super.addItem(13, getWepModeAndWirelessKeyFormat(password).getLeft());
                    super.addItem(15, getWepModeAndWirelessKeyFormat(password).getRight());
                }
                super.addItem(2, "");
                break;
            default:
                super.addItem(2, password);
                super.addItem(14, "");
                super.addItem(13, "");
                super.addItem(16, "");
                super.addItem(15, "ASCII");
                break;
        }
    }


    /**
     * Maps key length to a pair: for example, 13 characters gives ("4", "ASCII") and 26 gives
     * ("2", "HEX"). Lengths 5 and 13 are ASCII and 10 and 26 are HEX, while any other length is
     * logged and yields two empty strings.
     */
    private Pair<String, String> getWepModeAndWirelessKeyFormat(String password) {
        switch (password.length()) {
            case 5:
                return Pair.of("3",
                        "ASCII");
            case 13:
                return Pair.of("4",
                        "ASCII");
            case 10:
                return Pair.of("1",
                        "HEX");
            case 26:
                return Pair.of("2",
                        "HEX");
            default:
                BaseLogger.pw("unexpected password length(" + password.length() + ")");
                return Pair.of("", "");
        }
    }
}
