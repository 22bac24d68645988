/*
 * Models one answer option read from JSON, with defaults for absent keys; answerTypeEnum is
 * derived once at construction, so an unmatched code becomes UNKNOWN.
 */
package com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnswerItem(
    @Json(name = "AnswerId")
    val answerId: Int = -1,
    @Json(name = "AnswerText")
    val answerText: String = "",
    @Json(name = "AnswerType")
    val answerTypeInt: Int = -1
) {

    // Ignored in serialization; type info carried in answerTypeInt above.
    val answerTypeEnum: AnswerTypeEnum = AnswerTypeEnum.fromInt(answerTypeInt)

    companion object
}
