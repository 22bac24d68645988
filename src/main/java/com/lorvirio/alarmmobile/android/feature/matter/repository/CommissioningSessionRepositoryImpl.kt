/*
 * Keeps one process-wide commissioning session and selected-device record in a Kotlin object, so
 * every caller shares the same state. A session may only be created while none is held. clear()
 * drops it and resets the device record so the next flow can create another. The device record is
 * a single instance changed in place, so presenters holding it see later updates.
 */
package com.lorvirio.alarmmobile.android.feature.matter.repository

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.CommissioningSession
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.CurrentlySelectedMatterDevice

object CommissioningSessionRepositoryImpl: CommissioningSessionRepository {
    /**
     * Null means no session, and createCommissioningSession requires that.
     */
    private var commissioningSession: CommissioningSession? = null
    /**
     * Starts with an empty name and image URL and is never replaced, only mutated.
     */
    private val currentlySelectedMatterDevice = CurrentlySelectedMatterDevice("", "")

    override fun createCommissioningSession(
        sessionId: String,
        asyncMessageTimeoutMillis: Long,
        isInternal: Boolean
    ): CommissioningSession {
        // Calling create twice without clear() throws, while setCommissioningSession skips this
        // check.
        if (commissioningSession != null) {
            throw IllegalStateException("Existing commissioning session was not cleared before attempting to create. Potential bug?")
        }

        commissioningSession = CommissioningSession(
            sessionId = sessionId,
            asyncMessageTimeoutMillis = asyncMessageTimeoutMillis,
            isInternal = isInternal
        )

        return commissioningSession!!
    }

    override fun getCommissioningSession(): CommissioningSession? {
        return commissioningSession
    }

    override fun setCommissioningSession(commissioningSession: CommissioningSession) {
        // Overwrites any held session unconditionally.
        this.commissioningSession = commissioningSession
    }

    override fun getCurrentlySelectedDevice(): CurrentlySelectedDevice {
        return currentlySelectedMatterDevice
    }

    override fun setCurrentlySelectedDevice(productName: String, deviceImageUrl: String) {
        currentlySelectedMatterDevice.productName = productName
        currentlySelectedMatterDevice.deviceImageUrl = deviceImageUrl
    }

    override fun clear() {
        commissioningSession = null
        // Resets the same object rather than replacing it, so earlier references see the reset.
        currentlySelectedMatterDevice.resetInstallingDevice()
    }
}
