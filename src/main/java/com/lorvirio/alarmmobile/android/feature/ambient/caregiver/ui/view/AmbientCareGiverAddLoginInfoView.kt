package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.FamilyMemberLoginModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverAddLoginInfoPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * Presentation view for CareGiver info fragment.
 */
interface AmbientCareGiverAddLoginInfoView : AlarmView<AmbientCareGiverAddLoginInfoPresenter>, AmbientProfilePhotoView {

    /**
     * Called to close current activity if all mandatory information is filled.
     */
    fun closeFragment()

    /**
     * Go to [AmbientCareGiverLoginSummaryFragment] fragment.
     */
    fun goToLoginValidationFragment(username: String, emailAddress: String, nickname: String)

    /**
     * Show Empty email address error.
     */
    fun showEmptyEmailError()

    /**
     * Show empty nickname error.
     */
    fun showEmptyNicknameError()

    /**
     * Show invalid email address error.
     */
    fun showInvalidEmailError()

    /**
     * Show loading bar.
     */
    fun showLoadingBar()

    /**
     * Go to [AmbientCareGiverLoginLocationsFragment] fragment.
     */
    fun goToLoginLocationFragment(loginModel: FamilyMemberLoginModel)

    /**
     * Scroll view to a specific item position.
     */
    fun scrollVertically(position: Int)

    /**
     * Show dialog toolbar with cancel button.
     */
    fun showToolbarWithCancelButton()

    /** Removes the profile photo from the view. */
    fun removeProfilePhoto()

    /**
     * Show email address.
     */
    fun showEmailField()

    /**
     * Show email field as not editable.
     */
    fun showEmailFieldNonEditable()
}
