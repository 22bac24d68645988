/*
 * Contract for the document image preview presenter. By name, it follows the view pager position,
 * builds the options menu, downloads or deletes the current image, opens the picker and deletes
 * every image. It also exposes delegates for clicks on preview and thumbnail items.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.presenter

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.PhotoSettingImageDeletedCallback
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.view.DocumentImagesPreviewView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface DocumentImagesPreviewPresenter : AlarmPresenter<DocumentImagesPreviewView, AlarmNoClient> {
    fun onViewPagerPageSelected(position: Int)

    fun onCreateOptionsMenu()
    fun downloadCurrentlySelectedImage()
    fun deleteCurrentlySelectedImage()
    fun onOpenImagePickerClicked()
    /**
     * The callback may be null.
     */
    fun deleteAllImages(callback: PhotoSettingImageDeletedCallback?)
    val previewItemClickedDelegate: PreviewItemClickedDelegate
    val thumbnailItemClickedDelegate: ThumbnailItemClickedDelegate
    fun initUI()
}
