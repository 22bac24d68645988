/*
 * Builds each survey request by passing the customer id fixed at construction to the request's
 * constructor, together with the caller's parameters for question navigation. It keeps no other
 * state and creates a new request on every call.
 */
package com.lorvirio.alarmmobile.android.feature.postalarmanalytics.client

import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.model.NewQuestionRequestParams
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.request.GetNextQuestionRequest
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.request.GetPreviousQuestionRequest
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.request.PostAlarmAnalyticsDialogRequest
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.request.PostAlarmAnalyticsOptOutRequest

/**
 * The id is not checked here. Whatever the caller supplies, such as the selected customer id in
 * the dialog helper, goes into every request this instance builds.
 */
class PostAlarmAnalyticsRequestBuilderImpl constructor(private val customerId: Int) : PostAlarmAnalyticsRequestBuilder {

    override fun buildGetNextQuestionRequest(nextQuestionParams: NewQuestionRequestParams): GetNextQuestionRequest {
        return GetNextQuestionRequest(customerId, nextQuestionParams)
    }

    override fun buildGetPreviousQuestionRequest(previousQuestionParams: NewQuestionRequestParams): GetPreviousQuestionRequest {
        return GetPreviousQuestionRequest(customerId, previousQuestionParams)
    }

    override fun buildPostAlarmAnalyticsOptOutRequest(): PostAlarmAnalyticsOptOutRequest {
        return PostAlarmAnalyticsOptOutRequest(customerId)
    }

    override fun buildPostAlarmAnalyticsDialogRequest(): PostAlarmAnalyticsDialogRequest {
        return PostAlarmAnalyticsDialogRequest(customerId)
    }
}
