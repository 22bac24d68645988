/*
 * Sets a text view's color from a color resource, resolved against the view's context.
 */
package com.lorvirio.alarmmobile.commonui.util

import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun TextView.applyTextColor(@ColorRes color: Int) =
    setTextColor(ContextCompat.getColor(context, color))
