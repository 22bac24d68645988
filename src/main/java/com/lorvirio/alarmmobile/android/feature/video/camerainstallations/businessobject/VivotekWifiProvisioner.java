package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.VideoDeviceInstallationUtils;
import com.lorvirio.alarmmobile.android.webservice.response.WifiProvisionItem;

/**
 * Extends the standard WiFi provisioning item so that values of all items
 * other than 2 and 3 get their plus signs and ampersands replaced.
 */
public class VivotekWifiProvisioner extends WifiProvisionItem {
    @Override
    public void addItem(Integer itemNumber, String value) {
        String replacedValue = VideoDeviceInstallationUtils.replacePlusAndAmpersand(value);
        // Items 2 and 3 keep their raw value; all other items get the plus-and-ampersand
        // replacement. A null itemNumber throws NullPointerException on unboxing.
        if (itemNumber == 3 || itemNumber == 2) {
            super.addItem(itemNumber, value);
        } else {
            super.addItem(itemNumber, replacedValue);
        }
    }
}
