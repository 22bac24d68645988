/*
 * Holds the photo files read from a photo download reply in a mutable list. Each instance built
 * without arguments starts with its own new empty list.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoFile
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

data class DownloadDocumentPhotosResponse(
        var documentPhotoFiles: ArrayList<DocumentPhotoFile> = ArrayList()
) : BaseResponse() {
    companion object
}
