/*
 * Declares two suspend calls on top of AlarmClient: one returns the family circle participants
 * response, and the other returns the customer permissions response for a customer id the caller
 * passes in.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.msa.webservice.response.GetCustomerPermissionsResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface MyCircleLinkNavigationClient : AlarmClient {
    suspend fun doGetFamilyCircleParticipants(): GetFamilyCircleParticipantsResponse

    suspend fun doGetCustomerPermissionsRequest(customerId: Int): GetCustomerPermissionsResponse
}
