package com.lorvirio.alarmmobile.android.feature.matter.repository

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.CommissioningSession

/**
 * Interface for accessing the commissioning session in the Matter commissioning flow.
 */
interface CommissioningSessionRepository {

    /**
     * Create a commissioning session.
     */
    fun createCommissioningSession(
        sessionId: String,
        asyncMessageTimeoutMillis: Long,
        isInternal: Boolean
    ): CommissioningSession

    /**
     * Get the current commissioning session.
     * Returns null, if no commissioning session currently exists.
     */
    fun getCommissioningSession(): CommissioningSession?

    /**
     * Set the current commissioning session.
     */
    fun setCommissioningSession(commissioningSession: CommissioningSession)

    /**
     * Get the currently selected device for commissioning.
     */
    fun getCurrentlySelectedDevice(): CurrentlySelectedDevice

    /**
     * Set the currently selected device for commissioning.
     */
    fun setCurrentlySelectedDevice(productName: String, deviceImageUrl: String)

    /**
     * Clear state.
     */
    fun clear()
}
