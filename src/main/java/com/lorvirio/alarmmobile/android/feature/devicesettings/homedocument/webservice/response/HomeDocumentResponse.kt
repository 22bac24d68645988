/*
 * Holds one home document entry: documentId starts empty, description null, and expirationStatus
 * 0.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HomeDocumentResponse {
    @Json(name = "documentId")
    var documentId: String = ""

    @Json(name = "description")
    var description: String? = null

    @Json(name = "expirationStatus")
    var expirationStatus: Int = 0
}
