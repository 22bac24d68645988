package com.lorvirio.alarmmobile.android.view

import android.view.View

/**
 * Told when a scrolling view moves and when its scrolling has stopped.
 */
interface ScrollViewListener {

    fun onScrollChanged(view: View, l: Int, t: Int, oldl: Int, oldt: Int)

    fun onScrollStopped()
}
