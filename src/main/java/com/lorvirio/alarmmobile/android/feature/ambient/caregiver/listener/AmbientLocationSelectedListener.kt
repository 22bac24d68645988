package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener

/**
 * Communicates location view selection events to the controlling view.
 *
 */
interface AmbientLocationSelectedListener {
    /**
     * Receives the id of the selected primary fence.
     */
    fun onPrimaryFenceSelected(primaryFenceId: Long)
}
