/*
 * Gives a card a border from a color resource and a dimension resource. The width defaults to the
 * rounded-rectangle stroke width and is converted to whole pixels.
 */
package com.lorvirio.alarmmobile.commonui.util

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import com.lorvirio.alarmmobile.commonui.R
import com.google.android.material.card.MaterialCardView

fun MaterialCardView.addBorder(
    @ColorRes color: Int,
    @DimenRes strokeWidth: Int = R.dimen.stroke_width_rounded_rectangle
) {
    strokeColor = context.getColor(color)
    this.strokeWidth = resources.getDimensionPixelSize(strokeWidth)
}
