/*
 * Reports true when the default locale's language code starts with an entry of the
 * semicolon-separated list, which here holds only "en".
 */
package com.lorvirio.alarmmobile.android.util;

import java.util.Locale;

public class TourCultureUtils
{
    public static boolean isValidTourCulture()
    {
        String[] supportedDeviceTypes = "en".split(";");

        for (String supportedType : supportedDeviceTypes)
        {
            if (Locale.getDefault().getLanguage().startsWith(supportedType))
            {
                return true;
            }
        }

        return false;
    }
}
