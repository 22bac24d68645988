/*
 * Declares the contract for the photo-editor presenter. It joins the generic view/client presenter
 * with the image processor's callback, so one object receives edit-finished, screen-leave and
 * image-ready events as well as the encoded result.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientPhotoEditorClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.ProfileImageParams
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientPhotoEditorView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.ProfileImageProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface AmbientPhotoEditorPresenter
    : AlarmPresenter<AmbientPhotoEditorView, AmbientPhotoEditorClient>, ProfileImageProcessor.ProfileImageProcessorCallback {
    fun photoEditFinished(photoPath: String)

    // The implementation only stores these parameters, and profileImageReady applies them to the
    // view later.
    fun userLeftScreen(profileImageParams: ProfileImageParams)

    fun profileImageReady()
}
