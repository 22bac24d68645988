package com.lorvirio.alarmmobile.android.feature.intercom.client

import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetIntercomContactListResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * Client for Micro API intercom endpoints; the coroutine variant suspends until the response is
 * available.
 */
interface IntercomMicroApiClient : AlarmClient {

    /**
     * Performs a get intercom contact list request to the Micro API.
     */
    suspend fun doGetIntercomContactListCoroutineRequest(): GetIntercomContactListResponse
}
