package com.lorvirio.alarmmobile.android.util

import android.text.TextUtils
import android.view.View
import java.util.Locale

object RTLUtil {

    /**
     * True when the current default locale is written right to left (e.g. Arabic or Hebrew).
     */
    @JvmStatic
    fun isRTL(): Boolean =
        TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
}
