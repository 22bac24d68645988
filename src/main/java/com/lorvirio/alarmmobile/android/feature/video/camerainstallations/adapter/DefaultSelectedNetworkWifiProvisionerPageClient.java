/*
 * Gives fixed Wi-Fi page settings for a network picked from a list: the SSID is shown but locked,
 * encryption options are hidden, and there is no blank-networks text, no visibility toggle and no
 * manual mode. The password field depends on the network's encryption.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties;

public class DefaultSelectedNetworkWifiProvisionerPageClient implements WifiProvisionerPageClient {

    @Override
    public boolean enableSsidLayout() {
        // Always false. SSID's are not editable for a selected network.
        return false;
    }

    @Override
    public boolean isManual() {
        return false;
    }

    @Override
    public boolean isOtherNetwork() {
        return false;
    }

    @Override
    public boolean shouldShowBlankNetworksText() {
        return false;
    }

    @Override
    public boolean shouldShowEncryptionPropertiesLayout() {
        // Hidden, unlike the other-network client, so the encryption cannot be chosen for a picked
        // network.
        return false;
    }

    @Override
    public boolean shouldShowPasswordField(WirelessEncryptionProperties encryptionProperties) {
        // Follows the network's auth flag; a null argument throws a NullPointerException here.
        return encryptionProperties.getRequireAuth();
    }

    @Override
    public boolean shouldShowSsidLayout() {
        // Always true. SSID is shown for the selected wi-fi network.
        return true;
    }

    @Override
    public boolean shouldShowSsidVisibilityLayout() {
        return false;
    }
}
