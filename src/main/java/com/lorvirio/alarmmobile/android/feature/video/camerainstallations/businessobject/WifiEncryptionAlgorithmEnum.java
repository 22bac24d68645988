/*
 * Pairs each numeric WiFi encryption flag with the string resource used to show it in the UI.
 * Several algorithms share the AES text.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject;

import android.content.Context;

import com.lorvirio.alarmmobile.android.R;

public enum WifiEncryptionAlgorithmEnum {
    NONE(0, R.string.wifi_provisioning_encryption_none),
    TKIP(1, R.string.wifi_provisioning_encryption_tkip),
    AES(2, R.string.wifi_provisioning_encryption_aes),
    OPEN(3, R.string.wifi_provisioning_encryption_open),
    SHARED(4, R.string.wifi_provisioning_encryption_shared),
    AMBIGUOUS_OPEN_SHARED(5, R.string.wifi_provisioning_encryption_ambiguous_open_shared),
    CCMP(6, R.string.wifi_provisioning_encryption_aes), // same text as AES
    TKIP_CCMP(7, R.string.wifi_provisioning_encryption_aes), // same text as AES
    WEP(8, R.string.wifi_provisioning_encryption_wep),
    TKIP_AES(9, R.string.wifi_provisioning_encryption_aes); // same text as AES

    private final int value;
    private final int uiTextResource;

    WifiEncryptionAlgorithmEnum(int value, int uiTextResource) {
        this.value = value;
        this.uiTextResource = uiTextResource;
    }

    /**
     * Getters.
     */
    public int getValue() {
        return value;
    }

    /**
     * Resolves the label through the given Context, so the text follows the app's current
     * resources and language.
     */
    public String getUiTextResource(Context context) {
        return context.getString(uiTextResource);
    }

    /**
     * Static Methods.
     */
    public static WifiEncryptionAlgorithmEnum fromInt(int flag) {
        for (WifiEncryptionAlgorithmEnum encryptionType : WifiEncryptionAlgorithmEnum.values()) {
            if (encryptionType.getValue() == flag) {
                return encryptionType;
            }
        }
        return WifiEncryptionAlgorithmEnum.NONE;
    }
}
