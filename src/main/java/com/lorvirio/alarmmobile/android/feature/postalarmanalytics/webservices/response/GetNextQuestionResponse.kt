/*
 * A BaseQuestionResponse subtype with no own members, given a generated Moshi adapter.
 */
package com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetNextQuestionResponse(
) : BaseQuestionResponse()
