/*
 * Builds a two-color gradient from one top color. The start color keeps the same hue, with
 * saturation lowered by 0.2 and lightness raised by 0.1, both clamped to 0..1. An optional alpha
 * is applied to both ends.
 */
package com.lorvirio.alarmmobile.android.view.chart

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.github.mikephil.charting.model.GradientColor
import kotlin.ranges.coerceIn

class GradientColorAdapter(private val topColor: Int) {
    constructor(context: Context, @ColorRes topColorRes: Int) : this(
        ContextCompat.getColor(
            context,
            topColorRes
        )
    )

    /**
     * When alpha is given, it replaces the alpha of both colors and is expected in 0..255.
     */
    fun adapt(alpha: Int? = null): GradientColor {
        val hsl = FloatArray(3)
        ColorUtils.colorToHSL(topColor, hsl)

        val startColor = ColorUtils.HSLToColor(adjustHsl(hsl))

        return GradientColor(
            alpha?.let { ColorUtils.setAlphaComponent(startColor, alpha) } ?: startColor,
            alpha?.let { ColorUtils.setAlphaComponent(topColor, alpha) } ?: topColor
        )
    }

    /**
     * Mutates the given array in place and returns it. For HSL (200, 0.9, 0.5) it yields (200,
     * 0.7, 0.6), and a saturation of 0.1 floors at 0.
     */
    fun adjustHsl(hsl: FloatArray): FloatArray {
        return hsl.apply {
            // Subtracting saturation.
            this[1] = (this[1] - 0.2f).coerceIn(0f, 1f)

            // Adding luminance.
            this[2] = (this[2] + 0.1f).coerceIn(0f, 1f)
        }
    }
}
