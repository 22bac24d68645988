/*
 * Declares a Moshi-serializable response that adds an integer TransferId, default 0, to the
 * inherited response fields.
 */
package com.lorvirio.alarmmobile.android.feature.appdiagnostics.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetPendingLogTransferIdResponse : BaseResponse() {
    @Json(name = "TransferId")
    var transferId = 0
}
