/*
 * Copies fields from an updated profile reply onto two cached safety-button responses in place,
 * instead of processing any derived response. Each update is skipped when the matching response is
 * not cached.
 */
package com.lorvirio.alarmmobile.android.webservice.processing.processor

import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.UpdateNoonlightProfileResponse
import com.lorvirio.alarmmobile.android.webservice.processing.BaseResponseProcessorConfig
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetSafetyButtonProfileResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAccountStatusListResponse

class UpdateNoonlightProfileResponseProcessor : BaseResponseProcessor<UpdateNoonlightProfileResponse> {

    override fun preCacheProcess(response: UpdateNoonlightProfileResponse, config: BaseResponseProcessorConfig) {
        super.preCacheProcess(response, config)
    }

    override fun process(response: UpdateNoonlightProfileResponse, config: BaseResponseProcessorConfig) {
        val modelManager = config.modelManager

        modelManager.getCachedResponse(GetSafetyButtonProfileResponse::class.java)?.apply {
            // This is also skipped when the cached profile is null; a null reply profile clears
            // the contacts to an empty list.
            profile?.emergencyContacts = response.profile?.emergencyContacts ?: listOf()
        }

        modelManager.getCachedResponse(SafetyButtonAccountStatusListResponse::class.java)?.apply {
            // Only the first status item is updated, and none when the list is empty; a missing
            // reply profile sets the uid to an empty string.
            items.firstOrNull()?.deviceUid = response.profile?.deviceUid ?: ""
        }
    }
}
