/*
 * Maps integer Wi-Fi security codes to enum constants and to display labels held in string
 * resources. The codes are not contiguous: 5, 9 and 10 have no constant, and UNKNOWN uses 7.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import android.content.Context;

import com.lorvirio.alarmmobile.android.R;

public enum WifiEncryptionTypeEnum
{
    NONE(0, R.string.wifi_provisioning_security_open),
    WEP(1, R.string.wifi_provisioning_security_wep),
    WPA(2, R.string.wifi_provisioning_security_wpa),
    WPA2(3, R.string.wifi_provisioning_security_wpa2),
    WPA2_ENTERPRISE(4, R.string.wifi_provisioning_security_wpa2_enterprise),
    WPS(6, R.string.wifi_provisioning_security_wps),
    WPAWPA2(8, R.string.wifi_provisioning_security_wpa_wpa2),
    WPA3(11, R.string.wifi_provisioning_security_wpa3),
    UNKNOWN(7, R.string.wifi_provisioning_security_unknown);

    /**
     * The integer code that fromInt matches against; it is separate from the constant's ordinal.
     */
    private final int  value;
    private final int  uiTextResource;

    WifiEncryptionTypeEnum(final int value, final int uiTextResource)
    {
        this.value = value;
        this.uiTextResource = uiTextResource;
    }

    public final int getValue()
    {
        return value;
    }

    /**
     * Resolves the label through the given Context, so the text follows that context's resources
     * and locale.
     */
    public String getUiTextResource(final Context context)
    {
        return context.getString(uiTextResource);
    }

    /**
     * This is a linear scan over values(). An input matching no constant, such as 5, yields
     * UNKNOWN.
     */
    public static WifiEncryptionTypeEnum fromInt(final int input)
    {
        for (WifiEncryptionTypeEnum wete : WifiEncryptionTypeEnum.values())
        {
            if (wete.getValue() == input)
            {
                return wete;
            }
        }
        return UNKNOWN;
    }
}
