/*
 * Declares the two survey navigation calls, next question and previous question, that a client
 * adds to AlarmClient; both take the same NewQuestionRequestParams type.
 */
package com.lorvirio.alarmmobile.android.feature.postalarmanalytics.client

import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.model.NewQuestionRequestParams
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * Client for Post Alarm Analytics model web service requests
 *
 */
interface PostAlarmAnalyticsClient : AlarmClient {
    fun doGetNextQuestionRequest(nextQuestionRequestParams: NewQuestionRequestParams)
    fun doGetPreviousQuestionRequest(previousQuestionRequestParams: NewQuestionRequestParams)
}
