/*
 * Turns a finished photo edit into an encoded image and uploads it before closing the editor when
 * a care receiver is known. photoEditFinished shows the loader and starts ProfileImageProcessor,
 * with this presenter as the callback. imageProcessed then either sends the upload request through
 * the client or finishes the view at once. onUpdate finishes the view only when the upload
 * response reports success. photoPath and encodedPhoto hold the result between the request and its
 * response, and profileImageParams holds the editor state saved on leaving the screen.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientPhotoEditorClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientPhotoEditorClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.ProfileImageParams
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientPhotoEditorView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.ProfileImageProcessor
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AddFamilyCircleProfilePhotoResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class AmbientPhotoEditorPresenterImpl(
        application: AlarmApplication?,
        msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        requestProcessor: IRequestProcessor = RequestProcessor(),
        private val careReceiverId: Int = -1,
        private val imageProcessor: ProfileImageProcessor = ProfileImageProcessor())
    : AlarmPresenterImpl<AmbientPhotoEditorView, AmbientPhotoEditorClient>(application, msaManager, requestProcessor), AmbientPhotoEditorPresenter {

    /**
     * Set by userLeftScreen and null until then; while it is null, profileImageReady does nothing.
     */
    private var profileImageParams: ProfileImageParams? = null
    private var photoPath: String = ""
    private var encodedPhoto: String = ""

    override fun createClient(): AmbientPhotoEditorClientImpl {
        return AmbientPhotoEditorClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    /**
     * Other response types are ignored. On failure only the loader is hidden, so the user stays in
     * the editor.
     */
    override fun <T : BaseResponse> onUpdate(response: T?, data: Bundle?) {
        if (response is AddFamilyCircleProfilePhotoResponse) {
            if (response.isSuccess) {
                view?.finishView(photoPath, encodedPhoto)
            } else {
                view?.showLoading(false)
            }
        }
    }

    override fun photoEditFinished(photoPath: String) {
        view?.showLoading(true)
        imageProcessor.encodeImage(mAlarmApplication, photoPath, this)
    }

    override fun userLeftScreen(profileImageParams: ProfileImageParams) {
        this.profileImageParams = profileImageParams
    }

    override fun profileImageReady() {
        profileImageParams?.let {
            view?.applyProfileImageParams(it)
        }
    }

    override fun imageProcessed(photoPath: String, encodedImage: String) {
        if (careReceiverId != -1) {
            // These are saved before the request because onUpdate reads them when the upload
            // response arrives.
            this.photoPath = photoPath
            encodedPhoto = encodedImage
            client?.doAddFamilyCircleProfilePhotoRequest(mAlarmApplication.selectedCustomerId, careReceiverId,
                    "jpg", encodedImage)
        } else {
            // No care receiver yet: hand the photo back without uploading it
            view?.finishView(photoPath, encodedImage)

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        imageProcessor.dispose()
    }

}
