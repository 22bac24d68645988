/*
 * Declares two callback-style requests for a participant: deleting the profile photo and fetching
 * an events summary. Neither returns a value, so results reach callers only through the optional
 * listener, which defaults to null.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.DeleteFamilyCircleProfilePhotoResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverEventsSummaryResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

interface AmbientLoginInformationClient : AlarmClient {
    fun doDeleteFamilyCircleProfilePhotoRequest(
        customerId: Int,
        participantId: Int,
        listener: BaseModelRequestListener<DeleteFamilyCircleProfilePhotoResponse>? = null
    )

    /**
     * summaryType is an Int that the implementation passes to the request builder as given.
     */
    fun doGetAmbientCareReceiverEventsSummaryRequest(
        customerId: Int,
        participantId: Int,
        summaryType: Int,
        listener: BaseModelRequestListener<GetAmbientCareReceiverEventsSummaryResponse>? = null
    )
}
