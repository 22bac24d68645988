/*
 * Contract for the document image picker presenter. It takes gallery picks, camera captures and
 * taps on selected images, and saves the selection under a photo setting id; the generics bind it
 * to DocumentImagesPickerView and AlarmNoClient.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.presenter

import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.listener.SelectedImagesClickListener
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.view.DocumentImagesPickerView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface DocumentImagesPickerPresenter :
        SelectedImagesClickListener,
        AlarmPresenter<DocumentImagesPickerView, AlarmNoClient> {
    fun onImagePickerSelected(photosPath: List<String>)
    fun onCameraImageCaptured(photoPath: String)
    fun onSaveClicked(photoSettingId: String)
}
