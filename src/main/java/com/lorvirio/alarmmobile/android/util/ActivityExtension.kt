package com.lorvirio.alarmmobile.android.util

import android.app.Activity

/**
 * Height of the activity's display in pixels.
 */
fun Activity.getHeight(): Int = resources.displayMetrics.heightPixels

/**
 * Width of the activity's display in pixels.
 */
fun Activity.getWidth(): Int = resources.displayMetrics.widthPixels

/**
 * Same as getWidth(), as a property.
 */
val Activity.width: Int
    @JvmName("width")
    get() = getWidth()
