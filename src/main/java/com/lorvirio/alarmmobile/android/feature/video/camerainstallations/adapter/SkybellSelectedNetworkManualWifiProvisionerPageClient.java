package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties;

/**
 * Skybell page for a network picked from a list, with manual settings. The SSID is shown but not
 * editable, and the manual network settings and encryption choices are offered.
 */
public class SkybellSelectedNetworkManualWifiProvisionerPageClient implements WifiProvisionerPageClient {

    @Override
    public boolean enableSsidLayout() {
        return false;
    }

    @Override
    public boolean isManual() {
        return true;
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
        return false;
    }
}
