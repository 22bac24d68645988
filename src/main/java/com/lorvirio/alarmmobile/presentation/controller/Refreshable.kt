package com.lorvirio.alarmmobile.presentation.controller

/**
 * An interface to call to do a refresh within CommonUI
 */
interface Refreshable {

    /**
     * A function that should be called within doRefresh() in CommonUI
     */
    fun doRefreshCalled()

}
