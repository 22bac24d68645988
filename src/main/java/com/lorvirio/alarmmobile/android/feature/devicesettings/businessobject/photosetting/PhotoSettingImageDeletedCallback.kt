package com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting

/**
 * Deletes one image by its photo object, or clears all images.
 */
interface PhotoSettingImageDeletedCallback {

    // Single Image Delete
    fun deleteImage(photo: DocumentPhotoUriFile)

    // Delete All Images
    fun deleteAllImages()
}
