package com.lorvirio.alarmmobile.android.feature.dashboard.util

import android.content.Context

import androidx.core.content.res.ResourcesCompat

import com.lorvirio.alarmmobile.commonui.R

import kotlin.math.roundToInt

/**
 * @param [reservedWidth] The amount of width that's not available due to other elements being on screen.
 */
fun Context.initPageIndicatorMetrics(reservedWidth: Int): PageIndicatorMetrics {
    val indicatorPaddingDp = 8
    // Convert indicator padding dp to pixels
    val indicatorPaddingPx = (indicatorPaddingDp * resources.displayMetrics.density).roundToInt()

    val displayWidth = resources.displayMetrics.widthPixels - reservedWidth

    // Get inactive drawable to grab indicator size.
    val drawable = ResourcesCompat.getDrawable(
        resources,
        R.drawable.page_circle_inactive,
        theme
    )

    //Indicator size (size of drawable + padding on both sides)
    val indicatorSize = drawable?.let { it.intrinsicWidth + (indicatorPaddingPx * 2) } ?: 0

    // Two slots are held back, so this goes negative when fewer than two fit. Zero size yields
    // zero instead of dividing by zero. E.g. 1080 / 40 = 27, then 25.
    val maximumIndicators = if (indicatorSize != 0) (displayWidth / indicatorSize) - 2 else 0

    return PageIndicatorMetrics(maximumIndicators, indicatorPaddingPx)
}
