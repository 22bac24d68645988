/*
 * Copies care-receiver data from this response into the matching participant of the cached
 * family-circle participants response. process looks up the cached
 * GetFamilyCircleParticipantsResponse, finds the participant by care-receiver id and overwrites
 * its permissions and invite status in place. If nothing is cached or no participant matches,
 * nothing changes. preCacheProcess only forwards to the interface's no-op default.
 */
package com.lorvirio.alarmmobile.android.webservice.processing.processor

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverDataResponse
import com.lorvirio.alarmmobile.android.webservice.processing.BaseResponseProcessorConfig

class AmbientCareReceiverDataResponseProcessor: BaseResponseProcessor<AmbientCareReceiverDataResponse> {
    override fun preCacheProcess(response: AmbientCareReceiverDataResponse, config: BaseResponseProcessorConfig) {
        super.preCacheProcess(response, config)
    }

    override fun process(response: AmbientCareReceiverDataResponse, config: BaseResponseProcessorConfig) {
        // The object returned from the cache is edited in place and is never cached again here.
        val championsResponse = config.modelManager.getCachedResponse(GetFamilyCircleParticipantsResponse::class.java)
        championsResponse?.let { championsResponse ->
            val championItem = championsResponse.findUserByCareReceiverId(response.ambientCareReceiverData.ambientCareReceiverId)
            championItem?.let { championItem ->
                championItem.fistDevice?.myCirclePermissions = response.ambientCareReceiverData.ambientCareReceiverPermissions
                championItem.inviteStatus = response.ambientCareReceiverData.deviceRegistrationStatus
            }
        }
    }
}
