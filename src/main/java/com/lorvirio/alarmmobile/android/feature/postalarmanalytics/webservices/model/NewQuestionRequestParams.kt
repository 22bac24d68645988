/*
 * Carries six optional request values; each is nullable and defaults to null, so callers set only
 * the ones they have.
 */
package com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.model

data class NewQuestionRequestParams(
    val questionId: Int? = null,
    val answerId: Int? = null,
    val userResponse: String? = null,
    val surveyId: Int? = null,
    val alarmId: Int? = null,
    val alarmTimeStamp: String? = null,
)
