package com.lorvirio.alarmmobile.presentation.feature.activityhistory

interface HistoryFragmentHost {
    /**
     * Id of the layout container that the history fragment is placed into.
     */
    fun getHistoryFragmentContainerId(): Int
    fun showHistory()
    fun getEventHistoryFragmentInterface(): EventHistoryFragmentInterface
}
