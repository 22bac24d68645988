package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Read through HomeDocumentFilesUploadResponseJsonAdapter: the micro API's "status" and "error" keys on top of the BaseResponse keys.
 */
@JsonClass(generateAdapter = true)
class HomeDocumentFilesUploadResponse : BaseResponse() {
    @Json(name = "status")
    var status: Boolean = true

    @Json(name = "error")
    var error: String? = null
}
