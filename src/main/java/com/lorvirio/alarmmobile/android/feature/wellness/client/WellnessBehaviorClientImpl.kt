/*
 * Wellness behavior client built on AlarmClientImpl, mirroring the activity client: the injected
 * builder creates a WellnessBehaviorRequest from the offset, and the request is queued with the
 * caller's listener. isUpdateRelevant matches only that request class's canonical name.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.client

import com.lorvirio.alarmmobile.android.feature.wellness.webservice.request.WellnessBehaviorRequest
import com.lorvirio.alarmmobile.android.feature.wellness.webservice.response.GetWellnessBehaviorResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

class WellnessBehaviorClientImpl(application: AlarmApplication?,
                                 requestProcessor: IRequestProcessor,
                                 listener: AlarmClient.AlarmClientListener?,
                                 private val requestBuilder: WellnessRequestBuilder = WellnessRequestBuilderImpl())
    : AlarmClientImpl(application, requestProcessor, listener), WellnessBehaviorClient {

    override fun isUpdateRelevant(className: String?): Boolean {
        // A null className or any other class name compares unequal, so it yields false.
        return className == WellnessBehaviorRequest::class.java.canonicalName
    }

    override fun doWellnessBehaviorRequest(offset: Int, listener: BaseModelRequestListener<GetWellnessBehaviorResponse>?) {
        // Unlike the activity request, only the offset is used; no date is passed.
        queueBaseModelRequest(requestBuilder.buildWellnessBehaviorRequest(offset), listener)
    }
}
