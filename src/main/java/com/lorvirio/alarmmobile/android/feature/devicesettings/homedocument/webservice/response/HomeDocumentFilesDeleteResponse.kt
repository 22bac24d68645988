/*
 * A reply for deleting home document files; it adds nothing to BaseResponse, and Moshi code
 * generation supplies its adapter.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HomeDocumentFilesDeleteResponse: BaseResponse()
