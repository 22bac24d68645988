/*
 * Asks a caregiver for a login name for a care receiver and passes it to the presenter when Next
 * is tapped. It shows the presenter's validation results as errors on the username field or as a
 * dialog. When the presenter accepts the name, goToLoginFenceFragment opens
 * FamilyMemberAddLoginFenceFragment. newInstance stores the email, nickname, encoded photo and
 * profile state as strings in the arguments. goToLoginFenceFragment reads them back and combines
 * them with the accepted login name into a FamilyMemberLoginModel. The profile state is stored as
 * its enum name and restored with valueOf.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AmbientCareGiverValidateLoginFragmentBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.businessobject.ProfileStateEnum
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.ValidateAmbientCareReceiverLoginClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.FamilyMemberLoginModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverValidateLoginPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverValidateLoginPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverValidateLoginView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientCareGiverTextFieldHelper
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class AmbientCareGiverValidateLoginFragment :
    AlarmMvpFragment<ValidateAmbientCareReceiverLoginClient, AmbientCareGiverValidateLoginView, AmbientCareGiverValidateLoginPresenter>(),
    AmbientCareGiverValidateLoginView {

    /**
     * Assigned in onCreateView. Every use goes through a safe call, so a callback that arrives
     * while it is null does nothing.
     */
    private var viewBinding: AmbientCareGiverValidateLoginFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        viewBinding = AmbientCareGiverValidateLoginFragmentBinding.inflate(LayoutInflater.from(context), container, false)

        viewBinding?.nextButton?.setOnClickListener {
            // If the binding or the field is null, the chain yields null, and toString() turns
            // that into the text "null", which the presenter then receives as the username.
            presenter.onNextButtonClicked(viewBinding?.careReceiverUsernameField?.text.toString())
        }
        return viewBinding?.root
    }

    /**
     * Clears any loading bar that is still showing whenever the fragment becomes visible again,
     * for example after returning from the next screen.
     */
    override fun onStart() {
        super.onStart()
        hideLoadingBar()
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun getTitleResource(): Int {
        return R.string.ambient_new_login
    }

    override fun createPresenter(): AmbientCareGiverValidateLoginPresenter {
        return AmbientCareGiverValidateLoginPresenterImpl(alarmApplication)
    }

    /**
     * Any argument that is missing becomes an empty string, so FamilyMemberLoginModel always gets
     * non-null values.
     */
    override fun goToLoginFenceFragment(loginName: String) {
        hideKeyboard()
        val nickname = arguments?.getString(NICKNAME_KEY) ?: ""
        val email = arguments?.getString(EMAIL_KEY) ?: ""
        val encodedProfilePhoto = arguments?.getString(ENCODED_PROFILE_PHOTO_KEY) ?: ""
        val familyMemberLoginModel =
            FamilyMemberLoginModel(loginName = loginName, nickname = nickname, emailAddress = email, encodedProfilePhoto = encodedProfilePhoto)
        // Defaults to ADD_NEW_USER_PROFILE when no state was stored. valueOf throws
        // IllegalArgumentException for a string that is not a constant name, but newInstance
        // always stores a valid name.
        val profileState =
            arguments?.getString(PROFILE_STATE_ENUM_KEY) ?: ProfileStateEnum.ADD_NEW_USER_PROFILE.name
        startNewFragment(
            FamilyMemberAddLoginFenceFragment.newInstance(
                familyMemberLoginModel, ProfileStateEnum.valueOf(profileState)
            ),
            true
        )
    }

    /**
     * This method and the two that follow pass the same field and scroll view to
     * AmbientCareGiverTextFieldHelper, so the error appears on the username field, which the
     * scroll view can bring into sight.
     */
    override fun showEmptyUsernameError() {
        viewBinding?.let { viewBinding ->
            AmbientCareGiverTextFieldHelper.showEmptyTextFieldError(
                textField = viewBinding.careReceiverUsernameField,
                scrollView = viewBinding.careReceiverScrollView
            )
        }
    }

    override fun showUsernameLessThanMinimumError() {
        viewBinding?.let { viewBinding ->
            AmbientCareGiverTextFieldHelper.showLessThanMinimumLengthError(
                textField = viewBinding.careReceiverUsernameField,
                scrollView = viewBinding.careReceiverScrollView
            )
        }
    }

    override fun showUsernameUnsupportedError() {
        viewBinding?.let { viewBinding ->
            AmbientCareGiverTextFieldHelper.showUnsupportedCharactersError(
                textField = viewBinding.careReceiverUsernameField,
                scrollView = viewBinding.careReceiverScrollView
            )
        }
    }

    /**
     * Hides the keyboard and the loading bar first so neither stays up behind the dialog.
     */
    override fun showExistingUsernameErrorDialog() {
        hideKeyboard()
        hideLoadingBar()
        showGenericFragmentDialog(R.string.ambient_existing_username)
    }

    override fun showLoadingBar() {
        super.showLoadingBar()
    }

    companion object {
        private const val NICKNAME_KEY = "nickname_key"
        private const val EMAIL_KEY = "email_key"
        private const val ENCODED_PROFILE_PHOTO_KEY = "encoded_profile_photo_key"
        private const val PROFILE_STATE_ENUM_KEY = "profile_state_enum_key"

        /**
         * emailAddress and nickname are both Strings and come first and second, so swapping them
         * at a call site still compiles but stores each under the other's key.
         */
        fun newInstance(
            emailAddress: String,
            nickname: String,
            encodedProfilePhoto: String,
            profileState: ProfileStateEnum
        ): AmbientCareGiverValidateLoginFragment {
            val ambientCareGiverProfileLoginFragment = AmbientCareGiverValidateLoginFragment()
            val bundle = Bundle()
            bundle.putString(EMAIL_KEY, emailAddress)
            bundle.putString(NICKNAME_KEY, nickname)
            bundle.putString(ENCODED_PROFILE_PHOTO_KEY, encodedProfilePhoto)
            bundle.putString(PROFILE_STATE_ENUM_KEY, profileState.name)
            ambientCareGiverProfileLoginFragment.arguments = bundle
            return ambientCareGiverProfileLoginFragment
        }
    }
}
