/*
 * Computes how many card tiles fit across the usable screen width, never fewer than two.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.util

import android.annotation.SuppressLint
import android.app.Activity

import com.lorvirio.alarmmobile.android.util.width
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.util.ScreenUtils

import kotlin.math.floor

/**
 * @param [reservedWidth] The amount of width that's not available due to other elements being on screen.
 */
@SuppressLint("PrivateResource")
fun Activity.initDevicesMetrics(reservedWidth: Int): DevicesMetrics {
    val displayWidth = width - reservedWidth
    val tileWidth = resources.getDimension(R.dimen.card_tile_width)

    val spanWidth = ScreenUtils.dpToPixels(16)
    val cardTabletSpace = (displayWidth - spanWidth).toInt()

    // Example: 1200 px of free width, a 48 px margin and 300 px tiles give floor(1152 / 300) = 3
    // spans. Any count under two is raised to two on the next line.
    val tileCount = floor(cardTabletSpace / tileWidth).toInt()
    val finalCount = tileCount.coerceAtLeast(2)
    return DevicesMetrics(finalCount)
}
