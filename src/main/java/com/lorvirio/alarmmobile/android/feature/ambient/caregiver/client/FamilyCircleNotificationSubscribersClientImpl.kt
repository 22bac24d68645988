/*
 * Implements the subscribers contract on AlarmClientImpl. It builds the request with
 * CareGiverRequestBuilder and hands it, together with the caller's listener, to
 * queueBaseModelRequest. The custRefId passed in is used as given; the selected customer is not
 * consulted.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.GetFamilyCircleNotificationSubscribersRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleNotificationSubscribersResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

class FamilyCircleNotificationSubscribersClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    clientListener: AlarmClient.AlarmClientListener,
    private val requestBuilder: CareGiverRequestBuilder = CareGiverRequestBuilder()
) : AlarmClientImpl(application, requestProcessor, clientListener), FamilyCircleNotificationSubscribersClient {

    /**
     * Only one command is relevant: the canonical name of
     * GetFamilyCircleNotificationSubscribersRequest. A null command yields false.
     */
    override fun isUpdateRelevant(command: String?): Boolean {
        return command == GetFamilyCircleNotificationSubscribersRequest::class.java.canonicalName
    }

    /**
     * A null listener is passed on to queueBaseModelRequest unchanged, as is a non-null one.
     */
    override fun doGetFamilyCircleNotificationSubscribersRequest(
        custRefId: Int,
        listener: BaseModelRequestListener<GetFamilyCircleNotificationSubscribersResponse>?
    ) {
        queueBaseModelRequest(
            requestBuilder.buildGetFamilyCircleNotificationSubscribersRequest(custRefId),
            listener
        )
    }
}
