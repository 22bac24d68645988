/*
 * Converts a DocumentPhotoUriFile into a DocumentStorageImageFile, reading size, name and
 * extension from the file at the uri's path.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.adapters

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoUriFile
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.DocumentStorageImageFile

import java.io.File

class UriFileToImageFileAdapter(private val uriWrapper: DocumentPhotoUriFile) {
    fun adapt(): DocumentStorageImageFile? {
        // Returns null when the uri has no path.
        return uriWrapper.fileUri.path?.let {
            val file = File(it)
            // Integer division truncates, so a 2,500,000-byte file gives 2 and any file under
            // 1,000,000 bytes gives 0. A path ending in photo.jpg yields the name photo and the
            // extension jpg.
            DocumentStorageImageFile(
                uri = uriWrapper.fileUri,
                // size in whole megabytes
                originalFileSize = (file.length() / 1000000).toInt(),
                originalFileName = file.nameWithoutExtension,
                fileExtension = file.extension
            )
        }
    }

    companion object
}
