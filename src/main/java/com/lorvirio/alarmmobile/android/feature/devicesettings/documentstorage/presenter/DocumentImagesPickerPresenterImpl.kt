/*
 * Keeps two lists of image files, localImages and selectedImages, and pushes both to the view
 * whenever they change. Gallery paths and camera captures become DocumentStorageImageFile entries
 * appended to selectedImages, and tapping a selected image removes it. Each change ends in
 * updateView, which sorts localImages newest first, copies them, marks the copies whose id is also
 * selected and hands both lists to the view. On save, the selected list and the setting id are
 * stored through createMailboxDelegate before the view is told to save.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.presenter

import android.net.Uri

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.DocumentStorageImageFile
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.view.DocumentImagesPickerView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

import java.io.File

class DocumentImagesPickerPresenterImpl(
        application: AlarmApplication,
        msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        requestProcessor: IRequestProcessor = RequestProcessor(),
        private val localImages: ArrayList<DocumentStorageImageFile> = ArrayList(),
        private val selectedImages: ArrayList<DocumentStorageImageFile> = ArrayList()
) :
        DocumentImagesPickerPresenter,
        AlarmPresenterImpl<DocumentImagesPickerView, AlarmNoClient>(
                application,
                msaManager,
                requestProcessor) {

    companion object {
        const val DOCUMENT_STORAGE_SELECTED_IMAGES_KEY = "DOCUMENT_STORAGE_SELECTED_IMAGES"
        const val DOCUMENT_STORAGE_PHOTO_SETTING_ID_KEY = "DOCUMENT_STORAGE_PHOTO_SETTING_ID"
    }

    override fun createClient() = AlarmNoClientImpl()

    override fun onViewCreated() {
        super.onViewCreated()
        // Pushes the lists as soon as the view exists, because updateView does nothing while view
        // is null.
        updateView()
    }

    override fun onImagePickerSelected(photosPath: List<String>) {
        val selectedFiles = photosPath.map {
            val imageFile = File(it)
            val imageUri = Uri.parse(it)
            val fileName = imageFile.nameWithoutExtension
            val fileExtension = imageFile.extension
            // Size in whole megabytes with decimal units and truncation: a 2,500,000-byte file
            // gives 2, and anything under 1,000,000 bytes gives 0, as does a missing file, whose
            // length is 0.
            val imageSize = (imageFile.length()/(1000 * 1000)).toInt()

            // New entries keep the default id -1 and dateAdded 0.
            DocumentStorageImageFile(uri = imageUri, fileExtension = fileExtension, originalFileName = fileName, originalFileSize = imageSize)
        }

        view?.speak(resources.getString(R.string.accessibility_document_images_selected))

        // Appended with no duplicate check, so picking the same path twice yields two entries.
        selectedImages.addAll(selectedFiles)
        updateView()
    }

    override fun onSelectedImageClick(image: DocumentStorageImageFile) {
        view?.speak(resources.getString(R.string.accessibility_document_images_deselected))
        // remove uses data-class equality, so it drops the first entry equal in every field.
        selectedImages.remove(image)
        updateView()
    }

    override fun onCameraImageCaptured(photoPath: String) {
        val imageFile = File(photoPath)
        val imageUri = Uri.parse(photoPath)
        val fileName = imageFile.nameWithoutExtension
        val fileExtension = imageFile.extension
        val imageSize = (imageFile.length()/(1000 * 1000)).toInt()

        val selectedFile = DocumentStorageImageFile(uri = imageUri, fileExtension = fileExtension, originalFileName = fileName, originalFileSize = imageSize)
        selectedImages.add(selectedFile)
        updateView()

    }

    override fun onSaveClicked(photoSettingId: String){

        // Both values are stored under the companion keys before the view is asked to save.
        createMailboxDelegate(DOCUMENT_STORAGE_SELECTED_IMAGES_KEY, selectedImages)
        createMailboxDelegate(DOCUMENT_STORAGE_PHOTO_SETTING_ID_KEY, photoSettingId)

        view?.saveSelectedImages(selectedImages)
    }

    private fun updateSelectedImages(list: List<DocumentStorageImageFile>) {
        list.forEach {
            val imageFile = selectedImages.firstOrNull { selectedImage ->
                selectedImage.id == it.id
            }
            // Matching is by id alone, so any selected image with the same id marks this copy; for
            // example, two entries both carrying the default id -1 match each other.
            it.isSelected = imageFile != null
        }
    }

    private fun updateView() {
        view?.let {
            // A list with zero or one entry is already in order, so the sort is skipped.
            if (localImages.size > 1) {
                localImages.sortByDescending { imageFile -> imageFile.dateAdded }
            }

            // The flags are set on copies, so the isSelected values on the stored localImages
            // entries stay unchanged.
            val updatedImages = ArrayList(localImages.map { imageFile -> imageFile.copy() })
            updateSelectedImages(updatedImages)
            // The view gets the fresh copies together with the presenter's own selectedImages
            // list, not a copy of it.
            it.setImages(updatedImages, selectedImages)
        }
    }

}
