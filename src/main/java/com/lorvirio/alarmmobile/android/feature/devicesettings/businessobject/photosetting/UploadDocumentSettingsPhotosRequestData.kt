/*
 * Pairs photo URIs with a Context for an upload request. It turns them into DocumentPhotoFile
 * objects through DocumentStorageCachingUtil, whose helper is built once from that Context.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.util.DocumentStorageCachingUtil

import java.util.ArrayList

data class UploadDocumentSettingsPhotosRequestData(
    val documentPhotoUriFiles: ArrayList<DocumentPhotoUriFile>,
    val context: Context
) {

    private val documentCachingUtil: DocumentStorageCachingUtil

    init {
        documentCachingUtil = DocumentStorageCachingUtil(
            context
        )
    }

    /**
     * The conversion runs only on first access and is then reused, so it reflects
     * documentPhotoUriFiles as they were at that moment.
     */
    val documentPhotoFiles: ArrayList<DocumentPhotoFile> by lazy {
        documentCachingUtil.getCachedImagesWithBytes(documentPhotoUriFiles)
    }
}
