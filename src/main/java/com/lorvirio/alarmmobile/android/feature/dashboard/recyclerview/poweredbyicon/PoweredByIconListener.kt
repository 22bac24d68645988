package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.poweredbyicon

import android.view.View

/**
 * Called when the footer is bound to its view, and when the footer's visibility flips or the
 * footer is detached.
 */
interface PoweredByIconListener {
    fun onPoweredByIconBound(iconView: View)

    fun onVisibilityChanged()
}
