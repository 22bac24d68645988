package com.lorvirio.alarmmobile.dailysummary.listeners

/**
 * List scrubber callback interface to notify the listener that the user scrolled the
 * list and an item needs to be selected
 */

interface DSScrubberListener {
    fun onScrollStopped()
    fun onScrollStarted()
    /**
     * selectedPos is the list position that the scroll settled on.
     */
    fun onEventSelected(selectedPos: Int)
}
