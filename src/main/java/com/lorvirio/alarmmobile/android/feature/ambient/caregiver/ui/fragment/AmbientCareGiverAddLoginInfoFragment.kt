/*
 * Collects a care receiver's nickname, email and optional profile photo and hands them to a
 * presenter that validates them and picks the next screen. The profile state, read from the
 * arguments set by the newInstance factories, sets the title, the back arrow and where the
 * submitted email comes from, and it is also passed to the presenter. Clicks and focus changes go
 * to the presenter, and the view methods below show errors, swap the photo layout, scroll, or open
 * the validation, location-fence or photo-editor screens. Picked photos reach the presenter
 * through the launch helper callback registered in onCreate, and edited photos come back as
 * fragment results read in onStart.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultCaller
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AmbientCareGiverAddLoginInfoFragmentBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.businessobject.ProfileStateEnum
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.ValidateAmbientCareReceiverLoginClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.FamilyMemberLoginModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverAddLoginInfoPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverAddLoginInfoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverAddLoginInfoView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientCareGiverTextFieldHelper
import com.lorvirio.alarmmobile.android.feature.ambient.core.usecases.LoadProfilePhotoUseCase
import com.lorvirio.alarmmobile.android.util.image.ImagesEditorHelper
import com.lorvirio.alarmmobile.android.util.photopicker.PhotoPickerLaunchHelper
import com.lorvirio.alarmmobile.android.util.photopicker.PhotoPickerLauncherDelegate
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.util.photopicker.CameraPhotoPickerCallback
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class AmbientCareGiverAddLoginInfoFragment :
    AlarmMvpFragment<ValidateAmbientCareReceiverLoginClient, AmbientCareGiverAddLoginInfoView, AmbientCareGiverAddLoginInfoPresenter>(
        R.layout.ambient_care_giver_add_login_info_fragment,
    ),
    AmbientCareGiverAddLoginInfoView,
    CameraPhotoPickerCallback {

    /**
     * The binding is only usable once the view exists, so the view methods below must not run
     * before onViewCreated.
     */
    private val viewBinding: AmbientCareGiverAddLoginInfoFragmentBinding by viewBinding(AmbientCareGiverAddLoginInfoFragmentBinding::bind)
    /**
     * Handles the permission-denied and go-to-settings callbacks forwarded from this fragment.
     */
    private val photoPickerLauncherDelegate = PhotoPickerLauncherDelegate()

    /**
     * Set in onCreate; getTitleResource, showBackArrow and the navigation methods read it, so they
     * depend on onCreate having run.
     */
    private lateinit var userProfileState: ProfileStateEnum
    private val photoPickerLaunchHelper = PhotoPickerLaunchHelper(this, this, alarmApplication)

    /**
     * Empty unless the fragment was built by the newInstance overload that takes a login email.
     */
    private var email: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing key falls back to ADD_NEW_USER_PROFILE, while any stored name must match a
        // constant exactly or valueOf throws IllegalArgumentException.
        userProfileState =
            ProfileStateEnum.valueOf(
                arguments?.getString(PROFILE_STATE_ENUM_KEY) ?: ProfileStateEnum.ADD_NEW_USER_PROFILE.name,
            )
        email = arguments?.getString(CARE_RECEIVER_LOGIN_EMAIL) ?: ""
        // Picked photos go straight to the presenter; the fragment itself does nothing with the
        // picked result.
        photoPickerLaunchHelper.setPhotoPickedCallBack(presenter::onProfilePhotoPicked)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.apply {
            // The field's top offset is passed so the presenter can bring the field into view
            // through scrollVertically.
            careReceiverEmailField.setOnFocusChangeListener { _, hasFocus ->
                presenter.onViewFocusChanged(hasFocus, careReceiverEmailField.top)
            }
            careReceiverAddPhotoButton.setOnClickListener { presenter.onAddEditPhotoButtonClicked() }
            careReceiverRemovePhotoButton.setOnClickListener { presenter.onRemovePhotoButtonClicked() }
            nextButton.setOnClickListener {
                presenter.onNextButtonClicked(
                    careReceiverNicknameField.text.toString(),
                    // An existing login keeps the email passed in the arguments
                    if (userProfileState == ProfileStateEnum.ADD_NEW_USER_PROFILE || email.isBlank()) {
                        careReceiverEmailField.text.toString()
                    } else {
                        email
                    },
                    arguments?.getString(CARE_RECEIVER_LOGIN_ID_KEY) ?: "",
                )
            }
        }
    }

    override fun showEmailField() {
        viewBinding.apply {
            careReceiverEmailFieldText.visibility = View.VISIBLE
            careReceiverEmailField.visibility = View.VISIBLE
        }
    }

    /**
     * TYPE_NULL keeps the keyboard from opening, and disabling the field plus clearing its
     * background makes it read as plain text showing the argument email.
     */
    override fun showEmailFieldNonEditable() {
        showEmailField()
        viewBinding.careReceiverEmailField.apply {
            setText(email)
            this.inputType = InputType.TYPE_NULL
            isEnabled = false
            background = null
        }
    }

    /**
     * The when is exhaustive over ProfileStateEnum, so a new state constant needs its own title
     * here.
     */
    override fun getTitleResource() =
        when (userProfileState) {
            ProfileStateEnum.ADD_NEW_MPERS_PROFILE -> R.string.ambient_new_profile
            ProfileStateEnum.ADD_NEW_USER_PROFILE -> R.string.ambient_new_login
            ProfileStateEnum.SETUP_USER_PROFILE -> R.string.my_circle_create_profile
            ProfileStateEnum.ADD_EXISTING_PROFILE -> R.string.ambient_profile
        }

    /**
     * Only the MPERS profile flow shows a back arrow.
     */
    override fun showBackArrow() = userProfileState == ProfileStateEnum.ADD_NEW_MPERS_PROFILE

    /**
     * Returning true tells the caller the back press was consumed after the presenter was
     * notified.
     */
    override fun handleBackArrow(): Boolean {
        hideKeyboard()
        presenter?.onToolbarIconClicked()
        return true
    }

    /**
     * The photo picker helper gets the first chance at the dialog result, and the base class only
     * sees results the helper did not handle.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!photoPickerLaunchHelper.handleDialogResult(viewContext, requestCode, resultCode)) {
            super.onDialogFinished(requestCode, resultCode, data)
        }
    }

    /**
     * Returning true opts this fragment into the base class's Android permission delegate
     * handling.
     */
    override fun usesAndroidPermissionDelegate() = true

    override fun onPermissionDenied(activityResultCaller: ActivityResultCaller) {
        photoPickerLauncherDelegate.onPermissionDenied(activityResultCaller)
    }

    override fun onGoToSettingsClicked(activityResultCaller: ActivityResultCaller, context: Context) {
        photoPickerLauncherDelegate.onGoToSettingsClicked(activityResultCaller, context)
    }

    /**
     * Both the edited photo and its encoded data must be present before the presenter is told. The
     * results are cleared either way, so the same result is not applied again on the next start.
     */
    override fun onStart() {
        super.onStart()
        getFragmentResults()?.let {
            val editedProfilePhoto = it.getString(EDITED_PROFILE_PHOTO_KEY)
            val photoData = it.getString(ENCODED_PROFILE_PHOTO_KEY)

            if (editedProfilePhoto != null && photoData != null) {
                presenter.onProfilePhotoEdited(editedProfilePhoto, photoData)
            }

            clearFragmentResults()
        }
    }

    /**
     * A missing or blank state string falls back to ADD_NEW_USER_PROFILE, and the IMEI is empty
     * unless the fragment came from newInstanceImei.
     */
    override fun createPresenter(): AmbientCareGiverAddLoginInfoPresenter {
        return AmbientCareGiverAddLoginInfoPresenterImpl(
            alarmApplication,
            userProfileState = arguments?.getString(PROFILE_STATE_ENUM_KEY)?.takeIf { it.isNotBlank() }?.let(ProfileStateEnum::valueOf)
                ?: ProfileStateEnum.ADD_NEW_USER_PROFILE,
            imeiNumber = arguments?.getString(MPERS_DEVICE_IMEI_NUMBER) ?: "",
        )
    }

    /**
     * The keyboard is hidden before the fragment finishes so it does not stay open over the
     * previous screen.
     */
    override fun closeFragment() {
        hideKeyboard()
        finishFragment()
    }

    /**
     * Sets an absolute scroll position rather than scrolling by an offset.
     */
    override fun scrollVertically(scrollY: Int) {
        viewBinding.careReceiverScrollView.scrollY = scrollY
    }

    override fun showEmptyNicknameError() {
        AmbientCareGiverTextFieldHelper.showEmptyTextFieldError(
            viewBinding.careReceiverNicknameField,
            viewBinding.careReceiverScrollView,
        )
    }

    override fun showEmptyEmailError() {
        AmbientCareGiverTextFieldHelper.showEmptyTextFieldError(
            viewBinding.careReceiverEmailField,
            viewBinding.careReceiverScrollView,
        )
    }

    override fun showInvalidEmailError() {
        AmbientCareGiverTextFieldHelper.showInvalidEmailError(
            viewBinding.careReceiverEmailField,
            viewBinding.careReceiverScrollView,
        )
    }

    /**
     * Only calls the base implementation.
     */
    override fun showLoadingBar() {
        super.showLoadingBar()
    }

    /**
     * Switches the photo view to its full-size layout first, then decodes the encoded string into
     * a bitmap for display.
     */
    override fun showEncodedProfilePhoto(encodedProfilePhoto: String) {
        updateProfilePhotoView()
        viewBinding.careReceiverProfilePhoto.setImageBitmap(
            ImagesEditorHelper.getDecodedImage(encodedProfilePhoto),
        )
    }

    override fun updateProfilePhoto(pathProfileImage: String, defaultProfilePhoto: Drawable?, encode: Boolean) {
        // Loads the photo into the enlarged photo frame, with the given drawable as placeholder.
        updateProfilePhotoView()
        LoadProfilePhotoUseCase().run(pathProfileImage, defaultProfilePhoto, viewBinding.careReceiverProfilePhoto)
    }

    /**
     * The fragment is passed as both arguments to the launcher.
     */
    override fun startGetPhotoUseCase() {
        photoPickerLaunchHelper.launchPhotoPicker(
            this,
            this,
        )
    }

    /**
     * Reverts to the empty state by shrinking the photo view to a centered square the size of the
     * plus-sign dimension, showing the add icon, hiding the remove button and relabeling the
     * button as add photo.
     */
    override fun removeProfilePhoto() {
        val profilePhotoPlusSignSize = resources.getDimensionPixelSize(R.dimen.ambient_care_giver_profile_photo_plus_sign_size)
        viewBinding.apply {
            careReceiverProfilePhoto.layoutParams =
                FrameLayout.LayoutParams(
                    profilePhotoPlusSignSize,
                    profilePhotoPlusSignSize,
                    Gravity.CENTER,
                )
            careReceiverProfilePhoto.setImageDrawable(
                ContextCompat.getDrawable(
                    viewContext,
                    CommonUiR.drawable.icn_add,
                ),
            )
            careReceiverRemovePhotoButton.visibility = View.GONE
            careReceiverAddPhotoButton.text = getString(R.string.ambient_add_photo)
        }
    }

    override fun showToolbarWithCancelButton() {
        showToolBarCancelButtonWithTitle(true)
        // The cancel button sends the same presenter call as the back arrow, without hiding the
        // keyboard first.
        toolBarCancelButton.setOnClickListener {
            presenter.onToolbarIconClicked()
        }
    }

    /**
     * Argument and fragment-result keys shared by the factories, onCreate, createPresenter and
     * onStart.
     */
    companion object {
        private const val CARE_RECEIVER_LOGIN_ID_KEY = "care_receiver_login_id_key"
        private const val CARE_RECEIVER_LOGIN_EMAIL = "care_receiver_login_email_key"
        private const val PROFILE_STATE_ENUM_KEY = "profile_state_enum_key"
        private const val MPERS_DEVICE_IMEI_NUMBER = "mpers_device_imei_number"
        private const val EDITED_PROFILE_PHOTO_KEY = "edited_profile_photo_key"
        private const val ENCODED_PROFILE_PHOTO_KEY = "encoded_profile_photo_key"

        /**
         * Leaves out the login id and email, so the email is empty and the login id sent on Next
         * is "".
         */
        fun newInstance(profileState: ProfileStateEnum): AmbientCareGiverAddLoginInfoFragment {
            return AmbientCareGiverAddLoginInfoFragment().apply {
                arguments =
                    bundleOf(
                        PROFILE_STATE_ENUM_KEY to profileState.name,
                    )
            }
        }

        /**
         * Used when a login already exists: the email passed here is shown read-only by
         * showEmailFieldNonEditable and submitted in place of the field text unless the state is
         * ADD_NEW_USER_PROFILE.
         */
        fun newInstance(
            loginId: String,
            loginEmail: String,
            profileState: ProfileStateEnum,
        ): AmbientCareGiverAddLoginInfoFragment {
            return AmbientCareGiverAddLoginInfoFragment().apply {
                arguments =
                    bundleOf(
                        CARE_RECEIVER_LOGIN_ID_KEY to loginId,
                        CARE_RECEIVER_LOGIN_EMAIL to loginEmail,
                        PROFILE_STATE_ENUM_KEY to profileState.name,
                    )
            }
        }

        /**
         * Always sets the ADD_NEW_MPERS_PROFILE state, which shows the back arrow and the
         * new-profile title, alongside the device IMEI the presenter receives.
         */
        fun newInstanceImei(imeiNumber: String): AmbientCareGiverAddLoginInfoFragment {
            return AmbientCareGiverAddLoginInfoFragment().apply {
                arguments =
                    bundleOf(
                        MPERS_DEVICE_IMEI_NUMBER to imeiNumber,
                        PROFILE_STATE_ENUM_KEY to ProfileStateEnum.ADD_NEW_MPERS_PROFILE.name,
                    )
            }
        }
    }

    override fun hasTitle() = true

    override fun showHistory() = false

    /**
     * The current profile state travels on to the validation screen along with the entered details
     * and the encoded photo.
     */
    override fun goToLoginValidationFragment(emailAddress: String, nickname: String, encodedProfilePhoto: String) {
        hideKeyboard()
        startNewFragment(
            AmbientCareGiverValidateLoginFragment.newInstance(
                emailAddress = emailAddress,
                nickname = nickname,
                encodedProfilePhoto = encodedProfilePhoto,
                profileState = userProfileState,
            ),
            true,
        )
    }

    /**
     * Hands the whole login model and the current state to the fence setup screen.
     */
    override fun goToLoginLocationFragment(loginModel: FamilyMemberLoginModel) {
        hideKeyboard()
        startNewFragment(
            FamilyMemberAddLoginFenceFragment.newInstance(
                loginModel = loginModel,
                profileState = userProfileState,
            ),
            true,
        )
    }

    /**
     * The editor reuses this screen's title resource. onStart reads any edited photo that comes
     * back under the result keys.
     */
    override fun goToPhotoEditorFragment(profilePhotoPath: String) {
        hideKeyboard()
        startNewFragment(
            AmbientPhotoEditorFragment.newInstance(
                profilePhotoPath = profilePhotoPath,
                screenTitle = getTitleResource(),
            ),
            true,
        )
    }

    /**
     * The counterpart of removeProfilePhoto: it fills the frame with the photo, shows the remove
     * button and relabels the button as edit photo.
     */
    private fun updateProfilePhotoView() {
        viewBinding.apply {
            careReceiverProfilePhoto.layoutParams =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                )
            careReceiverRemovePhotoButton.visibility = View.VISIBLE
            careReceiverAddPhotoButton.text = getString(R.string.ambient_edit_photo)
        }
    }
}
