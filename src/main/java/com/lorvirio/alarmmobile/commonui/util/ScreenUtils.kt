package com.lorvirio.alarmmobile.commonui.util

import android.content.res.Resources
import android.util.TypedValue

object ScreenUtils {

    /**
     * System resources need no Context. Their metrics are the device's and ignore any app or
     * activity configuration override.
     */
    private val RESOURCES: Resources = Resources.getSystem()

    /**
     * Convert dp to pixels
     */
    @JvmStatic
    fun dpToPixels(dp: Int): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), RESOURCES.displayMetrics
        )
    }

    /**
     * Convert dp to pixels
     *
     * @param dp if the converted value rounds down to zero, 1 is returned instead
     */
    @JvmStatic
    fun dpToPixels(dp: Float): Int {
        // toInt() truncates toward zero. At density 2.0, 0.3dp gives 0.6px, which becomes 0 and is
        // then raised to 1. A dp of 0 also returns 1.
        val pixels = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp, RESOURCES.displayMetrics
        ).toInt()

        return if (pixels == 0) {
            1
        } else {
            pixels
        }
    }

    /**
     * Converts a pixel value to its dp equivalent value
     */
    @JvmStatic
    fun pixelsToDp(pixels: Int): Float {
        return pixels / RESOURCES.displayMetrics.density
    }

    /**
     * Convert sp to pixels
     */
    @JvmStatic
    fun spToPixels(sp: Int): Float {
        // SP applies the system font scale, so the result grows with the user's text size setting.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), RESOURCES.displayMetrics
        )
    }

}
