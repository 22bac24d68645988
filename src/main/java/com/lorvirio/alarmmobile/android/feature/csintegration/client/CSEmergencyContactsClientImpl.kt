/*
 * Client for CS emergency contacts. Each do method builds one request and passes it to the
 * inherited queueBaseModelRequest. isUpdateRelevant accepts only the tags of these two request
 * types.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.client

import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.GetCSContactListRequest
import com.lorvirio.alarmmobile.android.webservice.request.SetCSContactsOrderRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class CSEmergencyContactsClientImpl(
    application: AlarmApplication?,
    requestProcessor: IRequestProcessor,
    alarmClientListener: AlarmClient.AlarmClientListener?,
) : AlarmClientImpl(application, requestProcessor, alarmClientListener), CSEmergencyContactsClient {

    /**
     * Tags are matched against canonical class names, so moving or renaming either request class
     * changes the tag it matches. A null tag or any other tag gives false.
     */
    override fun isUpdateRelevant(updateTag: String?): Boolean {
        return updateTag == GetCSContactListRequest::class.java.canonicalName
                || updateTag == SetCSContactsOrderRequest::class.java.canonicalName
    }

    override fun doGetCSContactListRequest(accountId: Int) {
        val getEmergencyContactListRequest = GetCSContactListRequest(accountId)
        queueBaseModelRequest(getEmergencyContactListRequest)
    }

    override fun doSetCSContactsOrderRequest(accountId: Int, ecvContactIds: MutableList<String>, nonEcvContactIds: MutableList<String>) {
        // The ArrayList copies keep later edits to the caller's mutable lists out of the request's
        // lists.
        val setCSContactsOrderRequest = SetCSContactsOrderRequest(accountId,
            ArrayList(ecvContactIds),
            ArrayList(nonEcvContactIds)
        )
        queueBaseModelRequest(setCSContactsOrderRequest)
    }
}
