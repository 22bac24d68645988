/*
 * Implemented by responses that SecurityUtils.isPanelEbsCommunicator queries, treating null as
 * false.
 */
package com.lorvirio.alarmmobile.android.feature.security.util

interface PanelEbsCommunicatorResponse {
    fun isPanelEbsCommunicator(): Boolean
}
