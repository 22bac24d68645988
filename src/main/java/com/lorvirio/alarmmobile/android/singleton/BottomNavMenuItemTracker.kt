package com.lorvirio.alarmmobile.android.singleton

import com.lorvirio.alarmmobile.android.R

/**
 * A Singleton class for tracking the currently selected item of the bottom navigation menu.
 */
object BottomNavMenuItemTracker {
    /**
     * Starts at the home item; as an object, this one value is shared across the whole process.
     */
    var currentBottomNavMenuItem: Int = R.id.nav_home

    /**
     * Returns true if the menu item which is currently being tracked is the video doorbell item.
     */
    val isVideoDoorbellMenuItem: Boolean
        get() = currentBottomNavMenuItem == R.id.nav_video_doorbell
}
