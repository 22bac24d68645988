/*
 * Sends the tasks requests through the shared alarm client base and scopes each request to the
 * customer currently selected on the app network interface. Only responses to these two request
 * types count as updates this client reacts to.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.client

import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.FeatureEnum
import com.lorvirio.alarmmobile.android.feature.tasks.webservice.request.GetTasksRequest
import com.lorvirio.alarmmobile.android.feature.tasks.webservice.request.SetTaskCompletedRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class TasksClientImpl(
        application: AlarmApplication,
        requestProcessor: IRequestProcessor,
        listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, listener), TasksClient {

    override fun doGetTasksRequest() {
        // The customer id is read at each call and not stored, so a customer switch takes effect
        // on the next request.
        queueBaseModelRequest(GetTasksRequest(mAppNetworkInterface.selectedCustomerId))
    }

    override fun doSetTaskCompletedRequest(feature: FeatureEnum) {
        queueBaseModelRequest(SetTaskCompletedRequest(mAppNetworkInterface.selectedCustomerId, feature))
    }

    override fun isUpdateRelevant(requestName: String?): Boolean {
        // Matches by canonical class name, so any other name, including null, gives false.
        return GetTasksRequest::class.java.canonicalName == requestName || SetTaskCompletedRequest::class.java.canonicalName == requestName
    }
}
