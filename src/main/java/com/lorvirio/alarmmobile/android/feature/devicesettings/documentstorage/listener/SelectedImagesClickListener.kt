package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.listener

import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.DocumentStorageImageFile

/**
 * Listener used for selected images recycler view clicks
 */
interface SelectedImagesClickListener {
    /**
     * In the picker presenter, a click removes the image from the selection.
     */
    fun onSelectedImageClick(image: DocumentStorageImageFile)
}
