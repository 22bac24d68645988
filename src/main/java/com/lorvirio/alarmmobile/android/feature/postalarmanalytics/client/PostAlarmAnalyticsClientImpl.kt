/*
 * Implements the survey client on top of AlarmClientImpl. Each navigation call asks the injected
 * builder for a request and hands it to queueBaseModelRequest. isUpdateRelevant tells the base
 * class which request class names belong to this client.
 */
package com.lorvirio.alarmmobile.android.feature.postalarmanalytics.client

import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.model.NewQuestionRequestParams
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.request.GetNextQuestionRequest
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.request.GetPreviousQuestionRequest
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.request.PostAlarmAnalyticsOptOutRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class PostAlarmAnalyticsClientImpl(
    application: AlarmApplication?,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener?,
    private val postAlarmAnalyticsRequestBuilder: PostAlarmAnalyticsRequestBuilder
) : AlarmClientImpl(application, requestProcessor, listener), PostAlarmAnalyticsClient {

    /**
     * Canonical class names are matched exactly. The three survey requests, including opt-out,
     * return true. Any other name, including a subclass name or null, returns false.
     */
    override fun isUpdateRelevant(className: String?): Boolean {
        return when (className) {
            GetNextQuestionRequest::class.java.canonicalName -> true
            GetPreviousQuestionRequest::class.java.canonicalName -> true
            PostAlarmAnalyticsOptOutRequest::class.java.canonicalName -> true
            else -> false
        }
    }

    /**
     * The request's customer id comes from the builder, not from the application passed to the
     * base class.
     */
    override fun doGetNextQuestionRequest(nextQuestionRequestParams: NewQuestionRequestParams) {
        queueBaseModelRequest(postAlarmAnalyticsRequestBuilder.buildGetNextQuestionRequest(nextQuestionRequestParams))
    }

    override fun doGetPreviousQuestionRequest(previousQuestionRequestParams: NewQuestionRequestParams) {
        queueBaseModelRequest(postAlarmAnalyticsRequestBuilder.buildGetPreviousQuestionRequest(previousQuestionRequestParams))
    }
}
