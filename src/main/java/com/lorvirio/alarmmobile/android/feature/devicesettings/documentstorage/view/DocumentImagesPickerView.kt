/*
 * Declares the calls the picker presenter makes on its screen: spoken feedback, updates to the
 * image lists, and the end of a save.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.view

import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.DocumentStorageImageFile
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.presenter.DocumentImagesPickerPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface DocumentImagesPickerView: AlarmView<DocumentImagesPickerPresenter> {
    fun speak(input: String?)
    fun saveSelectedImages(selectedImages: List<DocumentStorageImageFile>)
    /**
     * Receives both the local and the selected images, though the fragment shows only the selected
     * ones.
     */
    fun setImages(localImages: List<DocumentStorageImageFile>, selectedImages: List<DocumentStorageImageFile>)
}
