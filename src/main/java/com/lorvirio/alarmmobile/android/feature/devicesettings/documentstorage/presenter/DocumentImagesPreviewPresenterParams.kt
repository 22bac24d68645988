package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.presenter

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoUriFile

import java.util.ArrayList

/**
 * Data class providing parameters required by [DocumentImagesPreviewPresenterImpl]
 *
 * @property photoSettingId The current photo setting ID.
 * @property photoSettingImages The current photo setting's images.
 * @property currentlySelectedImageIndex The index of the image to preview.
 * @property isEditMode True if the preview fragment is in edit mode.
 */
data class DocumentImagesPreviewPresenterParams(
        val photoSettingId: String = "",
        val photoSettingImages: ArrayList<DocumentPhotoUriFile> = arrayListOf(),
        val currentlySelectedImageIndex: Int = 0,
        val isEditMode: Boolean = false
)
