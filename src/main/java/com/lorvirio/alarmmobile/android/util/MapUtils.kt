package com.lorvirio.alarmmobile.android.util

import android.content.Context
import kotlin.math.min

object MapUtils {

    /**
     * Padding, in pixels, kept between map bounds and the map's edges: a tenth of the smaller
     * screen side, so it always stays well under half of the map.
     */
    @JvmStatic
    fun computeMapPaddingPx(context: Context): Int {
        val metrics = context.resources.displayMetrics
        return (min(metrics.widthPixels, metrics.heightPixels) * 0.1).toInt()
    }
}
