/*
 * Passes a selected location time frame, as a Float, to its implementer.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.listener

interface OnLocationTimeFrameSelectedListener {
    fun onTimeFrameSelected(timeFrame: Float)
}
