package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties;

/**
 * Skybell page for a network typed in by hand, with manual settings. The encryption is chosen by the
 * user and the password field appears only when it needs authentication; the SSID can be marked
 * hidden.
 */
public class SkybellOtherNetworkManualWifiProvisionerPageClient implements WifiProvisionerPageClient {

    @Override
    public boolean enableSsidLayout() {
        return true;
    }

    @Override
    public boolean isManual() {
        return true;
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
        return true;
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
        return true;
    }
}
