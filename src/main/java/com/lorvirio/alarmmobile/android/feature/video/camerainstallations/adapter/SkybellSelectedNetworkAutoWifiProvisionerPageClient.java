package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties;

/**
 * Skybell page for a network picked from a list, with automatic settings. The SSID is shown but not
 * editable and the password field appears only when that network needs authentication.
 */
public class SkybellSelectedNetworkAutoWifiProvisionerPageClient implements WifiProvisionerPageClient {

    @Override
    public boolean enableSsidLayout() {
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
        return false;
    }

    @Override
    public boolean shouldShowPasswordField(WirelessEncryptionProperties encryptionProperties) {
        return encryptionProperties.getRequireAuth();
    }

    @Override
    public boolean shouldShowSsidLayout() {
        return true;
    }

    @Override
    public boolean shouldShowSsidVisibilityLayout() {
        return false;
    }
}
