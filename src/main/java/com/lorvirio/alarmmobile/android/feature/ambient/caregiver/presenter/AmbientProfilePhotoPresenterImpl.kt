/*
 * Tracks the chosen profile photo. A picked photo goes to the editor, and an edited result is
 * stored and shown. Removal clears the stored photo so that the next add starts a new pick.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientProfilePhotoView

class AmbientProfilePhotoPresenterImpl : AmbientProfilePhotoPresenter {

    private var view: AmbientProfilePhotoView? = null

    private var encodedProfilePhoto: String = ""

    private var editedProfilePhotoPath: String = ""

    override fun attachView(view: AmbientProfilePhotoView?) {
        this.view = view
    }

    override fun onAddEditPhotoButtonClicked() {
        // A photo that was already edited is reopened in the editor instead of picking a new one.
        if (editedProfilePhotoPath.isNotEmpty()) {
            view?.goToPhotoEditorFragment(editedProfilePhotoPath)
        } else {
            view?.startGetPhotoUseCase()
        }
    }

    override fun onRemovePhotoButtonClicked() {
        // Only the stored photo is cleared; the view is not told here.
        encodedProfilePhoto = ""
        editedProfilePhotoPath = ""
    }

    override fun onProfilePhotoPicked(photoPath: String) {
        view?.goToPhotoEditorFragment(photoPath)
    }

    override fun onProfilePhotoEdited(profilePhotoPath: String, encodedImage: String) {
        // An empty path or an empty encoding is ignored, and the previous photo is kept.
        if (profilePhotoPath.isNotEmpty() && encodedImage.isNotEmpty()) {
            editedProfilePhotoPath = profilePhotoPath
            encodedProfilePhoto = encodedImage
            view?.showEncodedProfilePhoto(encodedImage)
        }
    }

    override fun getEncodedProfilePhoto(): String {
        return encodedProfilePhoto
    }
}
