package com.lorvirio.alarmmobile.presentation.feature.activityhistory

interface HistoryFragmentHost {
    /**
     * Id of the layout container that the history fragment is placed into.
     */
    val historyFragmentContainerId: Int
    fun showHistory()
    /**
     * Null while the history fragment or its view does not exist.
     */
    val eventHistoryFragmentInterface: EventHistoryFragmentInterface?
}
