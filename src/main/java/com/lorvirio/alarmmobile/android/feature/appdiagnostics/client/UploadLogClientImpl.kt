/*
 * Queues a GetPendingLogTransferIdRequest for the selected customer, and treats an update as
 * relevant only when it comes from that request class. Results go to the listener passed in, which
 * UploadLogPresenterImpl supplies as itself.
 */
package com.lorvirio.alarmmobile.android.feature.appdiagnostics.client

import com.lorvirio.alarmmobile.android.feature.appdiagnostics.webservice.request.GetPendingLogTransferIdRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class UploadLogClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(
    application,
    requestProcessor, listener
), UploadLogClient {

    override fun isUpdateRelevant(className: String): Boolean {
        // Compares exact canonical names, so a subclass of the request would not match.
        return GetPendingLogTransferIdRequest::class.java.canonicalName == className
    }

    override fun doSendGetPendingLogTransferIdRequest() {
        queueBaseModelRequest(
            GetPendingLogTransferIdRequest(
                mAppNetworkInterface.selectedCustomerId
            )
        )
    }
}
