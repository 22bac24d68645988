/*
 * Gives fixed Wi-Fi page settings for entering another network: the SSID is shown and editable,
 * encryption options are shown, and there is no blank-networks text, no SSID visibility toggle and
 * no manual mode. Only the password decision depends on input.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties;

public class DefaultOtherNetworkWifiProvisionerPageClient implements WifiProvisionerPageClient {

    @Override
    public boolean enableSsidLayout() {
        // Always true. SSID's are always editable for other network selection.
        return true;
    }

    @Override
    public boolean isManual() {
        return false;
    }

    @Override
    public boolean isOtherNetwork() {
        return true;
    }

    @Override
    public boolean shouldShowBlankNetworksText() {
        return false;
    }

    @Override
    public boolean shouldShowEncryptionPropertiesLayout() {
        // Shown so the user can choose the encryption for a network they typed.
        return true;
    }

    @Override
    public boolean shouldShowPasswordField(WirelessEncryptionProperties encryptionProperties) {
        // Follows the chosen encryption's auth flag; a null argument throws a NullPointerException
        // here.
        return encryptionProperties.getRequireAuth();
    }

    @Override
    public boolean shouldShowSsidLayout() {
        // Always true. SSID will be shown when selecting other wi-fi network.
        return true;
    }

    @Override
    public boolean shouldShowSsidVisibilityLayout() {
        return false;
    }
}
