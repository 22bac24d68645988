/*
 * Holds a document photo file list plus status and error fields on top of the shared BaseResponse,
 * read and written by the Moshi adapter that @JsonClass requests.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.webservice.response

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoFile
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HomeDocumentFilesResponse : BaseResponse() {
	var status: Boolean = true
	var error: String? = null
	@Json(name = "documentPhotoFiles")
	var documentPhotoFiles: List<DocumentPhotoFile> = listOf()
}
