/*
 * Client that queues the monitor list request and filters which responses count as updates for its
 * listener. getSBTMList builds a GetSBTMListRequest for the given customer and hands it, with the
 * extra bundle, to the inherited request queue.
 */
package com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.client

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.webservices.response.GetSBTMListRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class SBTMClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) :
    AlarmClientImpl(application, requestProcessor, listener), SBTMClient {

    override fun getSBTMList(customerId: Int, extraData: Bundle) =
        queueBaseModelRequest(GetSBTMListRequest(customerId), extraData)

    /**
     * A response counts only when its type name equals the request class's canonical name, so a
     * null type never matches.
     */
    override fun isUpdateRelevant(responseType: String?) =
        responseType == GetSBTMListRequest::class.java.canonicalName
}
