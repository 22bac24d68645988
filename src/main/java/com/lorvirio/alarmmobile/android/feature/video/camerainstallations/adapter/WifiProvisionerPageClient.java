package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties;

/**
 * Decides what a Wi-Fi provisioning page shows and lets the user edit, for one kind of network
 * (picked from a list or typed in) and one mode (automatic or manual settings).
 */
public interface WifiProvisionerPageClient {

    boolean enableSsidLayout();

    boolean isManual();

    boolean isOtherNetwork();

    boolean shouldShowBlankNetworksText();

    boolean shouldShowEncryptionPropertiesLayout();

    boolean shouldShowPasswordField(WirelessEncryptionProperties encryptionProperties);

    boolean shouldShowSsidLayout();

    boolean shouldShowSsidVisibilityLayout();
}
