package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.poweredbyicon

/**
 * Called when the footer's visibility flips or the footer is detached.
 */
interface PoweredByIconListener {
    fun onVisibilityChanged()
}
