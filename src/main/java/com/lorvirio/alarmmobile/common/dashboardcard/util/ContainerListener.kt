package com.lorvirio.alarmmobile.common.dashboardcard.util

/**
 * Internal, so only this module can implement or call it.
 */
internal interface ContainerListener {
    /** Called when the container has been laid out  */
    fun onContainerLayout(width: Int, height: Int)
}
