/*
 * Declares an opt-out response that adds no fields of its own to BaseResponse.
 */
package com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PostAlarmAnalyticsOptOutResponse : BaseResponse()
