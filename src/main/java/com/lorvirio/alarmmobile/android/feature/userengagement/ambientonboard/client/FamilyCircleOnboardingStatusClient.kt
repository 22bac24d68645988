/*
 * Declares how to send a Family Circle onboarding status update and how to tell whether a finished
 * request belongs to this client.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.SetFamilyCircleOnboardingStatusResponse
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

interface FamilyCircleOnboardingStatusClient {
    fun isUpdateRelevant(requestClassName: String?): Boolean
    /**
     * The listener defaults to null, so a caller can send the update without handling its result.
     */
    fun setFamilyCircleOnboardingStatus(
        customerId: Int,
        status: Int,
        step: Int,
        listener: BaseModelRequestListener<SetFamilyCircleOnboardingStatusResponse>? = null
    )
}
