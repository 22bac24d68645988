/*
 * Uploads a participant's profile photo. It builds an AddFamilyCircleProfilePhotoRequest through
 * CareGiverRequestBuilder and queues it, with the caller's listener, through the inherited
 * queueBaseModelRequest, so the call returns before any response arrives.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.AddFamilyCircleProfilePhotoRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AddFamilyCircleProfilePhotoResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

class AmbientPhotoEditorClientImpl(
    application: AlarmApplication?,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener?,
    private val requestBuilder: CareGiverRequestBuilder = CareGiverRequestBuilder()
) : AlarmClientImpl(application, requestProcessor, listener), AmbientPhotoEditorClient {

    /**
     * Only the exact canonical name of AddFamilyCircleProfilePhotoRequest counts as relevant; any
     * other name, or null, gives false.
     */
    override fun isUpdateRelevant(requestName: String?): Boolean {
        return requestName == AddFamilyCircleProfilePhotoRequest::class.java.canonicalName
    }

    override fun doAddFamilyCircleProfilePhotoRequest(
        customerId: Int,
        participantId: Int,
        imageType: String,
        encodedImage: String,
        listener: BaseModelRequestListener<AddFamilyCircleProfilePhotoResponse>?
    ) {
        // imageType and encodedImage are forwarded unchanged and in that order, so the caller must
        // encode the image first, and nothing here checks or transforms either string.
        queueBaseModelRequest(
            requestBuilder.buildAddFamilyCircleProfilePhotoRequest(
                customerId,
                participantId,
                imageType,
                encodedImage
            ),
            listener
        )
    }
}
