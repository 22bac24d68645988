/*
 * Copies the current participant's data into the cached care-receiver data response, so data flows
 * the other way from AmbientCareReceiverDataResponseProcessor. When there is no current user,
 * nothing happens. When no care-receiver response is cached yet, an empty one is created and
 * cached.
 */
package com.lorvirio.alarmmobile.android.webservice.processing.processor

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverDataResponse
import com.lorvirio.alarmmobile.android.webservice.processing.BaseResponseProcessorConfig

class GetFamilyCircleParticipantsResponseProcessor : BaseResponseProcessor<GetFamilyCircleParticipantsResponse> {

    override fun preCacheProcess(response: GetFamilyCircleParticipantsResponse, config: BaseResponseProcessorConfig) {
        super.preCacheProcess(response, config)
    }

    override fun process(response: GetFamilyCircleParticipantsResponse, config: BaseResponseProcessorConfig) {
        super.process(response, config)
        val currentUser = response.currentUser
        currentUser?.let { championItem ->
            val carereceiverResponse = config.modelManager.getCachedResponse(AmbientCareReceiverDataResponse::class.java)
            // The new object is passed to cacheResponse before its fields are set below, and it is
            // not cached again afterward.
            val careReceiverResponse = carereceiverResponse ?: AmbientCareReceiverDataResponse().also {
                config.modelManager.cacheResponse(it)
            }
            val careReceiverData = careReceiverResponse.ambientCareReceiverData

            // Permissions are overwritten only when the participant's device and permissions are
            // both present, so null keeps the earlier value.
            championItem.fistDevice?.myCirclePermissions?.let {
                careReceiverData.ambientCareReceiverPermissions = it
            }
            // The id is written every time, even when careReceiverId is null.
            careReceiverData.ambientCareReceiverId = championItem.careReceiverId
        }
    }
}
