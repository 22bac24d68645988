/*
 * Implements the circle link navigation client on top of the shared AlarmClientImpl base class.
 * Each call first builds a request through the injected CareGiverRequestBuilder. It then suspends
 * on the base class's coroutine response handler and returns that handler's typed response.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.CareGiverRequestBuilder
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.msa.webservice.response.GetCustomerPermissionsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class MyCircleLinkNavigationClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    clientListener: AlarmClient.AlarmClientListener,
    private val requestBuilder: CareGiverRequestBuilder = CareGiverRequestBuilder(),
) : AlarmClientImpl(application, requestProcessor, clientListener), MyCircleLinkNavigationClient {

    override suspend fun doGetFamilyCircleParticipants(): GetFamilyCircleParticipantsResponse {
        // The participants request always targets the customer currently selected on the network
        // interface, not an id supplied by the caller.
        val request = requestBuilder.buildGetFamilyCircleParticipantsRequest(
            mAppNetworkInterface.selectedCustomerId,
        )

        return getCoroutinesSyncResponseHandler().getResponse(request)
    }

    override suspend fun doGetCustomerPermissionsRequest(customerId: Int): GetCustomerPermissionsResponse {
        // Unlike the participants call, this call takes its customer id from the caller.
        val request = requestBuilder.buildGetCustomerPermissionsRequest(customerId)

        return getCoroutinesSyncResponseHandler().getResponse(request)
    }

    /**
     * Returns false for every key, so this client treats no update key as relevant.
     */
    override fun isUpdateRelevant(key: String): Boolean {
        return false
    }
}
