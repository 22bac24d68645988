package com.lorvirio.alarmmobile.common.dashboardcard.util

/**
 * Provides the dashboard span count.
 */
interface SpanCountProvider {
    
    /**
     * Returns the current number of spans in the dashboard layout.
     */
    val spanCount: Int
}
