/*
 * Uploads mobile stream logs by wrapping the given JSON string in a MobileStreamLogUploadRequest.
 * The request is paired with a BaseMicroApiRequestListener over the inherited network interface,
 * its body is logged, and it is queued through the base client.
 */
package com.lorvirio.alarmmobile.android.feature.video.stats.client

import com.lorvirio.alarmmobile.android.feature.video.stats.webservice.MobileStreamLogUploadRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseMicroApiRequestListener

/**
 * AlarmClient used to upload mobile stream logs.
 *
 * @param application app
 */
class MobileStreamLogUploadClientImpl(application: AlarmApplication, listener: AlarmClient.AlarmClientListener) :
        AlarmClientImpl(application, RequestProcessor(), listener), MobileStreamLogUploadClient {

    override fun doMobileStreamLogUploadRequest(streamListJson: String) {
        val request = MobileStreamLogUploadRequest(streamListJson)
        val networkListener = BaseMicroApiRequestListener(request, mAppNetworkInterface)
        BaseLogger.pd("Queuing MobileStreamLogUploadRequest: " + request.requestBody)

        queueBaseRequest(request, networkListener)
    }

    /**
     * Only updates from the upload request class count for this client, matched by its canonical
     * class name.
     */
    override fun isUpdateRelevant(requestClass: String): Boolean {
        return requestClass == MobileStreamLogUploadRequest::class.java.canonicalName
    }
}
