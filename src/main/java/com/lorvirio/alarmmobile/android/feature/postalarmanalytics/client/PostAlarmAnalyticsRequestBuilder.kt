/*
 * Lists the four survey requests the feature builds: the invitation check, the opt-out, and the
 * next and previous question. Callers receive plain request objects and must attach listeners and
 * queue them themselves, as the dialog helper and the client do.
 */
package com.lorvirio.alarmmobile.android.feature.postalarmanalytics.client

import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.model.NewQuestionRequestParams
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.request.GetNextQuestionRequest
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.request.GetPreviousQuestionRequest
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.request.PostAlarmAnalyticsDialogRequest
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.request.PostAlarmAnalyticsOptOutRequest

/**
 * Builder for the requests to be called for post alarm suvery
 *
 */
interface PostAlarmAnalyticsRequestBuilder {
    fun buildPostAlarmAnalyticsDialogRequest(): PostAlarmAnalyticsDialogRequest
    fun buildPostAlarmAnalyticsOptOutRequest(): PostAlarmAnalyticsOptOutRequest
    /**
     * Next and previous take the same parameter type, so the request type alone sets the
     * direction.
     */
    fun buildGetNextQuestionRequest(nextQuestionRequestParams: NewQuestionRequestParams): GetNextQuestionRequest
    fun buildGetPreviousQuestionRequest(previousQuestionRequestParams: NewQuestionRequestParams): GetPreviousQuestionRequest
}
