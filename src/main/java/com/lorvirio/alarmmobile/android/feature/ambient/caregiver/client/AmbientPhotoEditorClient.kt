/*
 * Declares one callback-style request that uploads a participant's profile photo, given as an
 * image type string and an already encoded image string, with results going only to the optional
 * listener.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AddFamilyCircleProfilePhotoResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

interface AmbientPhotoEditorClient : AlarmClient {
    fun doAddFamilyCircleProfilePhotoRequest(
        customerId: Int,
        participantId: Int,
        imageType: String,
        encodedImage: String,
        listener: BaseModelRequestListener<AddFamilyCircleProfilePhotoResponse>? = null
    )
}
