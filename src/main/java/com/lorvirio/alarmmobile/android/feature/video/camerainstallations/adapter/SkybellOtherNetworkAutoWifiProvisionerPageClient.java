package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties;

/**
 * Skybell page for a network typed in by hand, with automatic settings. The encryption is not asked
 * for, so the password field is always shown and may be left blank for an open network; the SSID
 * can be marked hidden.
 */
public class SkybellOtherNetworkAutoWifiProvisionerPageClient implements WifiProvisionerPageClient {

    @Override
    public boolean enableSsidLayout() {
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
        return true;
    }

    @Override
    public boolean shouldShowEncryptionPropertiesLayout() {
        return false;
    }

    @Override
    public boolean shouldShowPasswordField(WirelessEncryptionProperties encryptionProperties) {
        return true;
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
