/*
 * Extends BaseResponse with a count of documents and a count of expired ones, both starting at 0,
 * plus a status flag starting at true.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HomeDocumentSummaryResponse : BaseResponse() {
    @Json(name = "documentCount")
    var documentCount = 0

    @Json(name = "expiredDocumentCount")
    var expiredDocumentCount = 0

    var status: Boolean = true
}
