/*
 * Handles the preview screen's actions. Upload wraps the uri in a DocumentStorageImageFile and
 * passes a one-item list to createMailboxDelegate under a fixed key. Delete asks the given
 * callback to remove all images. After either action the view is asked to close the preview.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.preview

import android.net.Uri

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.PhotoSettingImageDeletedCallback
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.DocumentStorageImageFile
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class HomeDocumentPreviewPresenterImpl(application: AlarmApplication, msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor
) : AlarmPresenterImpl<HomeDocumentPreviewView, AlarmNoClient>(application, msaManager, requestProcessor),
    HomeDocumentPreviewPresenter {

    override fun onUploadClicked(uri: Uri, filename: String) {
        val documentStorageImageSource = DocumentStorageImageFile(
            uri = uri,
            fileExtension = filename.substringAfterLast("."),
            originalFileSize = 0,
            originalFileName = filename
        )
        createMailboxDelegate("DOCUMENT_STORAGE_SELECTED_IMAGES",
            ArrayList<DocumentStorageImageFile>().apply { add(documentStorageImageSource) })
        // The view is nullable, so if no view is attached, nothing is closed.
        view?.finishPreview()
    }

    override fun deleteFile(callback: PhotoSettingImageDeletedCallback?) {
        // With a null callback nothing is deleted, but the preview still closes.
        callback?.deleteAllImages()
        view?.finishPreview()
    }

    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl()
    }
}
