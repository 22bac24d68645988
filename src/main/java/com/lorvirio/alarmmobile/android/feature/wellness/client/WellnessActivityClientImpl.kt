/*
 * Wellness activity client built on AlarmClientImpl: doWellnessActivityRequest has the injected
 * builder create a WellnessActivityRequest and queues it with the caller's listener.
 * isUpdateRelevant answers true only for that request class's canonical name.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.client

import com.lorvirio.alarmmobile.android.feature.wellness.webservice.request.WellnessActivityRequest
import com.lorvirio.alarmmobile.android.feature.wellness.webservice.response.GetWellnessActivityResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import java.util.Date

class WellnessActivityClientImpl(application: AlarmApplication?,
                                 requestProcessor: IRequestProcessor,
                                 listener: AlarmClient.AlarmClientListener?,
                                 private val requestBuilder: WellnessRequestBuilder = WellnessRequestBuilderImpl())
    : AlarmClientImpl(application, requestProcessor, listener), WellnessActivityClient {

    override fun isUpdateRelevant(className: String?): Boolean {
        // Exact string comparison: a null className or any other class name yields false.
        return className == WellnessActivityRequest::class.java.canonicalName
    }

    override fun doWellnessActivityRequest(offset: Int, requestedDate: Date, listener: BaseModelRequestListener<GetWellnessActivityResponse>?) {
        // A new request is built on every call, and a null listener is passed along unchanged.
        queueBaseModelRequest(requestBuilder.buildWellnessActivityRequest(offset, requestedDate), listener)
    }
}
