package com.lorvirio.alarmmobile.android.util

/**
 * Told when a header's "All" (true) or "None" (false) master button is clicked.
 */
interface MasterButtonClickListener {
    fun itemClickedListener(b: Boolean)
}
