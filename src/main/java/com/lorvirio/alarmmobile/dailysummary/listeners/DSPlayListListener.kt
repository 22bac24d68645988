package com.lorvirio.alarmmobile.dailysummary.listeners

/**
 * Any object that consumes DS events should implement the below events to ensure proper data delivery
 */
interface DSPlayListListener {
    fun onPlayListProcessed()
    fun onPlayListStarted()
    fun onPlayListEnded()
    /**
     * Event callbacks carry a position so that listeners can move the list to match.
     */
    fun onEventStarted(seekPosition: Int)
    fun onEventEnded(nextPosition: Int)
    fun onEventSelected()
    fun onScrollStarted()
    fun onPausePressed()
    fun onPlayPressed()
}
