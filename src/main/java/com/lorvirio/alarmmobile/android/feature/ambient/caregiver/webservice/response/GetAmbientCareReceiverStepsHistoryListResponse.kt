/*
 * Holds the response carrying an ambient care receiver's steps summary for Moshi's generated
 * adapter; the summary starts as an empty instance, never null.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetAmbientCareReceiverStepsHistoryListResponse : BaseResponse() {
    @Json(name = "AmbientCareReceiverStepsSummary")
    var ambientCareReceiverStepsSummary: AmbientCareReceiverStepsSummary = AmbientCareReceiverStepsSummary()
}
