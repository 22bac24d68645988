/*
 * Declares the contract for the profile-photo presenter: a view is attached directly, button and
 * photo events come in, and the current encoded photo can be read back.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientProfilePhotoView

interface AmbientProfilePhotoPresenter {

    fun attachView(view: AmbientProfilePhotoView?)

    fun onAddEditPhotoButtonClicked()

    fun onRemovePhotoButtonClicked()

    fun onProfilePhotoPicked(photoPath: String)

    fun onProfilePhotoEdited(profilePhotoPath: String, encodedImage: String)

    fun getEncodedProfilePhoto(): String
}
