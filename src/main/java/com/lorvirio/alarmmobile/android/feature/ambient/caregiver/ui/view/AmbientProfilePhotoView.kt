package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import android.graphics.drawable.Drawable

/** Interface to represent the main area of the *[AmbientLoginInformationFragment] */
interface AmbientProfilePhotoView {

    /**
     * Starts [GetProfileAttachmentUseCase] to get a photo.
     */
    fun startGetPhotoUseCase()

    /**
     * Shows profile Image.
     *
     * @param profileImage to display.
     */
    fun showEncodedProfilePhoto(profileImage: String)

    /**
     * Updates the profile photo.
     *
     * @param pathProfileImage of the bitmap to load.
     * @param defaultProfilePhoto
     * @param encode determines whether the profile image should be encoded prior to updating the UI
     */
    fun updateProfilePhoto(pathProfileImage: String, defaultProfilePhoto: Drawable?, encode: Boolean)

    /**
     * Opens [AmbientPhotoEditorFragment] if the image is not the default placeholder profile photo.
     *
     * @param pathProfileImage is the encoded image
     */
    fun goToPhotoEditorFragment(pathProfileImage: String)
}
