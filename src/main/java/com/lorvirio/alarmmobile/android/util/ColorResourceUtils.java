package com.lorvirio.alarmmobile.android.util;

import android.content.Context;
import android.content.res.Resources;

import com.lorvirio.alarmmobile.core.util.BaseLogger;

public class ColorResourceUtils {

    // Retrieve color from resc id, return at matching color index.  If input null, return empty array.
    protected static int[] getColorsFromResIds(int[] iColorIds, Context iContext) {
        if (iColorIds == null || iContext == null) {
            BaseLogger.e("Input array or context unexpectedly null!");
            return new int[0];
        }

        int[] palette = new int[iColorIds.length];

        Resources res = iContext.getResources();

        for (int i=0; i<iColorIds.length; i++) {
            palette[i] = res.getColor(iColorIds[i]);
        }

        return palette;
    }

    public static String removeTransparency(String iInputColor) {
        if( iInputColor.length() <= 6)
            return iInputColor;
        // pull off the last 6 to strip transparency
        return iInputColor.substring(iInputColor.length() - 6);
    }
}
