/*
 * Declares two actions for the document preview screen: upload the previewed file by uri and name,
 * or delete it through an optional callback.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.preview

import android.net.Uri

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.PhotoSettingImageDeletedCallback
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface HomeDocumentPreviewPresenter : AlarmPresenter<HomeDocumentPreviewView, AlarmNoClient>  {
    fun onUploadClicked(uri: Uri, filename: String)
    fun deleteFile(callback: PhotoSettingImageDeletedCallback?)
}
