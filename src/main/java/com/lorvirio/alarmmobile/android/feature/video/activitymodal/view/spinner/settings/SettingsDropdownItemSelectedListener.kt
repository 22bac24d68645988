package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.spinner.settings

/**
 * Handles clicks on dropdown items offered to be exercised
 */
interface SettingsDropdownItemSelectedListener {
    /**
     * position is the row index into the adapter's list of items.
     */
    fun onSettingsItemSelected(position: Int)
}
