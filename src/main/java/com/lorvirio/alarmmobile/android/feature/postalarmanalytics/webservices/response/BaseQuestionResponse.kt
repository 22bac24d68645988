/*
 * Holds the fields shared by question responses, extending BaseResponse and mapped from JSON by a
 * Moshi-generated adapter whose @Json names give the service's keys. Each property keeps its
 * default when its key is missing from the reply.
 */
package com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.response

import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.model.AnswerItem
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.model.QuestionItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class BaseQuestionResponse : BaseResponse() {

    @Json(name = "PostAlarmAnalyticsProgress")
    var progress: Float = 0f

    @Json(name = "AnalyticsQuestionItem")
    var questionItem: QuestionItem = QuestionItem()

    @Json(name = "AnalyticsAnswerItems")
    var answerItems: List<AnswerItem> = ArrayList()

    @Json(name = "AnalyticsSurveyId")
    var surveyId: Int = -1

}
