/*
 * Declares what the presenter can ask of the preview screen: toggle the picker, delete and
 * download options, fill the pager and thumbnails, move to a page, update the counter, navigate
 * away and report deleted images.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.view

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoUriFile
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.presenter.DocumentImagesPreviewPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface DocumentImagesPreviewView : AlarmView<DocumentImagesPreviewPresenter> {
    fun showImagePickerOption()
    fun hideImagePickerOption()
    fun updateImages(imagesList: List<DocumentPhotoUriFile>)
    /**
     * Passing smoothScroll as true animates the move to the page.
     */
    fun setViewPagerIndex(index: Int, smoothScroll: Boolean)
    fun setPageIndicatorText(currentIndex: Int, total: Int)
    fun showDeleteButton()
    fun hideDeleteButton()
    fun showDownloadButton()
    fun hideDownloadButton()
    fun goToDocumentImagesPicker(photoSettingId: String, photoSettingImages: ArrayList<DocumentPhotoUriFile>)
    fun goToDocumentsScreen()
    fun showDownloadSuccessToast()
    fun goToFullScreenImageFragment(currentImage: DocumentPhotoUriFile)
    /**
     * Passes the removed image on to whoever tracks deletions.
     */
    fun onImageDeleted(imageToDelete: DocumentPhotoUriFile)
}
