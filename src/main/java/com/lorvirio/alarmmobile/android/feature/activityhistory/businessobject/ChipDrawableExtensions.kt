/*
 * Gives a ChipDrawable a background that uses the given color when checked, and the
 * background_surface color when enabled but unchecked.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import android.content.Context
import android.content.res.ColorStateList
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.commonui.R
import com.google.android.material.chip.ChipDrawable

fun ChipDrawable.setTickedBackgroundColor(context: Context, @ColorInt color: Int) {
    // Order matters because the first matching state wins, so a checked chip, which is also
    // enabled, gets color.
    val states = arrayOf(
        intArrayOf(android.R.attr.state_checked),
        intArrayOf(android.R.attr.state_enabled)
    )

    val colors = intArrayOf(color, ContextCompat.getColor(context, R.color.background_surface))
    chipBackgroundColor = ColorStateList(states, colors)
}
