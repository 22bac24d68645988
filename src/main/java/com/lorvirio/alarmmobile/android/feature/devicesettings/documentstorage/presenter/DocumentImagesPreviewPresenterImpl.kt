/*
 * Drives a pager screen that previews a photo setting's images and keeps a selected index in step
 * with the pager and a 1-based page indicator. The image list comes from the params object and is
 * the same list instance handed to both click delegates, so removals made here are seen by them.
 * onViewCreated must run before the delegate properties are read, because they are lateinit and
 * would throw if read earlier. Edit mode decides whether delete and picker controls or the
 * download control are offered, and deleting the last image sends the user back to the documents
 * screen.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.presenter

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.PhotoSettingImageDeletedCallback
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.util.DocumentStorageCachingUtil
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.view.DocumentImagesPreviewView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class DocumentImagesPreviewPresenterImpl(
        application: AlarmApplication,
        msaManager: IMultiSystemAccessManager,
        requestProcessor: IRequestProcessor,
        params: DocumentImagesPreviewPresenterParams
) : AlarmPresenterImpl<DocumentImagesPreviewView, AlarmNoClient>(application, msaManager, requestProcessor),
        DocumentImagesPreviewPresenter {

    /**
     * Created on the first delete or download, so a screen that never touches the cache never
     * builds it.
     */
    private val cachingUtil: DocumentStorageCachingUtil by lazy {
        DocumentStorageCachingUtil(application.context)
    }
    private val photoSettingId = params.photoSettingId
    private val photoSettingImages = params.photoSettingImages
    private val isEditMode = params.isEditMode
    /**
     * Starts from the params value and is then moved only by pager selections and deletions.
     */
    private var currentlySelectedImageIndex = params.currentlySelectedImageIndex

    override lateinit var thumbnailItemClickedDelegate: ThumbnailItemClickedDelegate

    override lateinit var previewItemClickedDelegate: PreviewItemClickedDelegate


    override fun createClient(): AlarmNoClientImpl = AlarmNoClientImpl()

    override fun onViewCreated() {
        super.onViewCreated()
        // Both delegates capture the view as it is at this moment, together with the shared image
        // list.
        previewItemClickedDelegate = PreviewItemClickedDelegate(getView(), photoSettingImages)
        thumbnailItemClickedDelegate = ThumbnailItemClickedDelegate(getView(), photoSettingImages)
    }

    override fun initUI() {
        getView()?.let { view ->
            if (isEditMode) {
                view.showDeleteButton()
                view.hideDownloadButton()
            } else {
                view.hideDeleteButton()
                view.showDownloadButton()
            }

            view.updateImages(photoSettingImages)
            // Passes false as the second argument, where thumbnail clicks pass true.
            view.setViewPagerIndex(currentlySelectedImageIndex, false)
            // The indicator is 1-based, so index 0 of 4 images shows 1 and 4.
            view.setPageIndicatorText(currentlySelectedImageIndex + 1, photoSettingImages.size)
        }
    }

    override fun onCreateOptionsMenu() {
        if (isEditMode) {
            getView()?.showImagePickerOption()
        } else {
            getView()?.hideImagePickerOption()
        }
    }

    override fun onViewPagerPageSelected(currentlySelectedImageIndex: Int) {
        // Repeats of the current page and indexes outside the list are ignored, so the indicator
        // is rewritten only on a real change.
        if (currentlySelectedImageIndex != this.currentlySelectedImageIndex && isValidImageIndex(currentlySelectedImageIndex)) {
            this.currentlySelectedImageIndex = currentlySelectedImageIndex
            getView()?.setPageIndicatorText(currentlySelectedImageIndex + 1, photoSettingImages.size)
        }
    }

    override fun deleteCurrentlySelectedImage() {
        if (photoSettingImages.size > 0 && isValidImageIndex(currentlySelectedImageIndex)) {
            val imageToDelete = photoSettingImages[currentlySelectedImageIndex]
            cachingUtil.deleteCachedImage(imageToDelete.documentImageId)
            photoSettingImages.removeAt(currentlySelectedImageIndex)
            // Keeps the index in range after removal. Deleting index 2 of 3 leaves lastIndex 1, so
            // the index becomes 1. Deleting index 1 of 3 keeps 1, which now holds the next image.
            // When the last image goes, lastIndex is -1, but the empty branch below then leaves
            // the screen.
            currentlySelectedImageIndex = currentlySelectedImageIndex.coerceAtMost(photoSettingImages.lastIndex)

            getView()?.let { view ->
                view.onImageDeleted(imageToDelete)
                if (photoSettingImages.isEmpty()) {
                    view.goToDocumentsScreen()
                } else {
                    view.updateImages(photoSettingImages)
                    view.setPageIndicatorText(currentlySelectedImageIndex + 1, photoSettingImages.size)
                }
            }
        }
    }

    /**
     * Clears the shared list, notifies the optional callback, and leaves the screen whether or not
     * a callback was given.
     */
    override fun deleteAllImages(callback: PhotoSettingImageDeletedCallback?) {
        photoSettingImages.clear()
        callback?.deleteAllImages()
        getView()?.goToDocumentsScreen()
    }

    override fun downloadCurrentlySelectedImage() {
        val imageId = photoSettingImages[currentlySelectedImageIndex].documentImageId
        // The success toast appears only when the cache download returns true; a false result
        // shows nothing.
        val success = cachingUtil.downloadImage(imageId)
        if (success) {
            getView()?.showDownloadSuccessToast()
        }
    }

    private fun isValidImageIndex(index: Int): Boolean {
        return index in 0 until photoSettingImages.size
    }

    override fun onOpenImagePickerClicked() {
        // Hands over the current list, including any deletions made on this screen.
        getView()?.goToDocumentImagesPicker(photoSettingId, photoSettingImages)
    }

    companion object
}
