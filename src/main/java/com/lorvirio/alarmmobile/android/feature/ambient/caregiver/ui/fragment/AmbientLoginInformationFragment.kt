/*
 * Shows and edits a care receiver's login information: profile photo, nickname, primary location,
 * primary device and login id. The fragment is the passive view of an MVP pair: clicks are
 * forwarded to the presenter, and the presenter calls back into the view methods to fill rows,
 * swap photos or navigate to edit screens. Photo selection runs through the picker helper, whose
 * picked result goes to the presenter. Edited photos come back as fragment results read in
 * onStart. A per-receiver drawable cache keeps the last loaded photo as the placeholder for the
 * next load.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResultCaller

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AmbientLoginInformationLayoutBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientLoginInformationClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientLoginInformationPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientLoginInformationPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientLoginInformationView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.InitialDrawable
import com.lorvirio.alarmmobile.android.feature.ambient.core.usecases.LoadProfilePhotoUseCase
import com.lorvirio.alarmmobile.android.util.image.ImagesEditorHelper
import com.lorvirio.alarmmobile.android.util.photopicker.PhotoPickerLaunchHelper
import com.lorvirio.alarmmobile.android.util.photopicker.PhotoPickerLauncherDelegate
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.commonui.util.photopicker.CameraPhotoPickerCallback
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew

/**
 * This fragment is main Login Information screen for caregiver.
 * All of the information changing for CareReceiver, like name, location and etc is performed on this screen.
 */
class AmbientLoginInformationFragment :
    AlarmMvpFragment<
        AmbientLoginInformationClient,
        AmbientLoginInformationView,
        AmbientLoginInformationPresenter>(
        R.layout.ambient_login_information_layout,
    ),
    AmbientLoginInformationView,
    CameraPhotoPickerCallback {

    companion object {

        /**
         * Packs the receiver id and participant type into the arguments bundle, so both survive
         * recreation and can be read back by careReceiverId and getPresenterKey.
         */
        fun newInstance(
            careReceiverId: Int,
            participantType: String,
        ): AmbientLoginInformationFragment {
            return AmbientLoginInformationFragment().apply {
                arguments = Bundle().apply {
                    putInt("care_receiver_id_key", careReceiverId)
                    putString("PARTICIPANT_TYPE_KEY", participantType)
                }
            }
        }
    }

    /**
     * Handles the settings and permission-denied paths of the camera picker callback on behalf of
     * this fragment.
     */
    private val photoPickerLauncherDelegate = PhotoPickerLauncherDelegate()

    private val ambientLoginInformationLayoutBinding: AmbientLoginInformationLayoutBinding by
    viewBinding(AmbientLoginInformationLayoutBinding::bind)

    // Helper class for certain tasks related to selecting or taking a photo.
    private val photoPickerLaunchHelper = PhotoPickerLaunchHelper(
        this,
        this,
        alarmApplication,
    )

    /**
     * Yields -1 only when there are no arguments at all. If arguments exist without the key,
     * Bundle.getInt returns 0 instead.
     */
    private val careReceiverId: Int
        get() = arguments?.getInt("care_receiver_id_key") ?: -1

    /**
     * Holds the last drawable loaded for each receiver id. It is used as the placeholder on the
     * next load so the old photo stays visible while a new one downloads.
     */
    private val drawableCache: MutableMap<Int?, Drawable?> = mutableMapOf()

    override fun createPresenter(): AmbientLoginInformationPresenter {
        // The presenter is bound to a single receiver id, taken from the arguments when the
        // presenter is created.
        return AmbientLoginInformationPresenterImpl(alarmApplication, careReceiverId = careReceiverId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bound reference captures the presenter that exists at onCreate, so picked photos go
        // to that instance.
        photoPickerLaunchHelper.setPhotoPickedCallBack(presenter::onProfilePhotoPicked)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(ambientLoginInformationLayoutBinding) {
            addPhotoButton.setOnClickListener { presenter.onAddEditPhotoButtonClicked() }

            // The remove button only opens a confirmation dialog with request code 10. The actual
            // removal happens in onDialogFinished after a positive answer.
            removePhotoButton.setOnClickListener {
                showFragmentDialog(
                    AlarmDialogFragmentNew.Builder(this@AmbientLoginInformationFragment, 10)
                        .title(getString(R.string.ambient_remove_photo))
                        .message(R.string.ambient_remove_photo_confirmation_message)
                        .positiveButton(R.string.ambient_remove)
                        .negativeButton(R.string.ambient_cancel)
                        .build(),
                )
            }
        }
    }

    override fun goToPhotoEditorFragment(profilePhotoPath: String) {
        startNewFragment(
            AmbientPhotoEditorFragment.newInstance(profilePhotoPath, careReceiverId, R.string.ambient_edit_photo),
            true,
        )
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        // The picker helper gets the first chance to consume the result, so its own dialogs never
        // reach the remove-photo branch below.
        if (photoPickerLaunchHelper.handleDialogResult(viewContext, requestCode, resultCode)) return

        // Request code 10 is the remove photo confirmation dialog
        if (requestCode == 10) {
            // Only a positive answer removes the photo; cancelling or dismissing the dialog does
            // nothing.
            if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                presenter?.onRemovePhotoButtonClicked()
            }
        } else {
            // Any request code that is neither the helper's nor 10 falls through to the base class
            // handling.
            super.onDialogFinished(requestCode, resultCode, data)
        }
    }

    override fun startGetPhotoUseCase() {
        // Launches the picker for selecting or taking a photo.
        photoPickerLaunchHelper.launchPhotoPicker(this, this)
    }

    override fun showEncodedProfilePhoto(encodedProfilePhoto: String) {
        // The decoded bitmap is shown directly, with no loading step or cache update.
        ambientLoginInformationLayoutBinding.profilePhoto.setImageBitmap(ImagesEditorHelper.getDecodedImage(encodedProfilePhoto))

        // Any non-empty encoded string counts as having a photo, so the button reads "change" and
        // remove becomes visible.
        updateProfilePhotoButtons(encodedProfilePhoto)
    }

    override fun updateProfilePhoto(
        profilePhotoUrl: String,
        nicknameInitialDrawable: Drawable?,
        updateButton: Boolean,
    ) {
        // An empty URL means there is no photo. Clearing the cache entry makes the initial
        // drawable the placeholder instead of a stale photo.
        if (profilePhotoUrl.isEmpty()) {
            drawableCache[careReceiverId] = null
        }

        val loadPhotoUseCase = LoadProfilePhotoUseCase()
        // The cached photo wins over the initial. The initial is only used when nothing is cached
        // or the entry was just cleared.
        val cachedDrawable = drawableCache[careReceiverId] ?: nicknameInitialDrawable

        // When loading finishes, the resulting drawable is cached for this receiver. Nothing is
        // cached when the id is -1, so a receiver-less screen never fills the cache.
        loadPhotoUseCase.run(
            profilePhotoUrl = profilePhotoUrl,
            placeholder = cachedDrawable,
            profilePhotoView = ambientLoginInformationLayoutBinding.profilePhoto,
        ) { drawable ->
            careReceiverId.takeIf { it != -1 }?.let { careReceiverId ->
                drawableCache[careReceiverId] = drawable
            }
        }

        // Callers can update the photo without touching the button state, for example while the
        // photo is still in flux.
        if (updateButton) {
            updateProfilePhotoButtons(profilePhotoUrl)
        }
    }

    override fun showInitial(nicknameInitialDrawable: InitialDrawable) {
        ambientLoginInformationLayoutBinding.profilePhoto.setImageDrawable(nicknameInitialDrawable)
    }

    private fun updateProfilePhotoButtons(photoUrl: String) {
        with(ambientLoginInformationLayoutBinding) {
            if (photoUrl.isNotEmpty()) {
                addPhotoButton.setText(R.string.ambient_change_photo)
                removePhotoButton.visibility = View.VISIBLE
            } else {
                addPhotoButton.setText(R.string.ambient_add_photo)
                removePhotoButton.visibility = View.GONE
            }
        }
    }

    override fun updateNickName(nickname: String) {
        // The nickname row has no visibility change here, unlike the location, device and login
        // rows, which start shown only once a value arrives.
        ambientLoginInformationLayoutBinding.nickNameRowItem.setSecondaryText(nickname)
    }

    override fun updatePrimaryLocation(primaryLocation: String) {
        with(ambientLoginInformationLayoutBinding) {
            primaryLocationRowItem.setSecondaryText(primaryLocation)
            primaryLocationRowItem.visibility = View.VISIBLE
        }
    }

    override fun updatePrimaryDevice(primaryDevice: String) {
        with(ambientLoginInformationLayoutBinding) {
            deviceRowItem.setSecondaryText(primaryDevice)
            deviceRowItem.visibility = View.VISIBLE
        }
    }

    override fun updateLoginId(loginId: String) {
        with(ambientLoginInformationLayoutBinding) {
            loginRowItem.setSecondaryText(loginId)
            loginRowItem.visibility = View.VISIBLE
        }
    }

    /**
     * Each navigate method pushes an edit screen with the add-to-back-stack flag set, so back
     * returns to this screen.
     */
    override fun navigateToEditNickname(careReceiverId: Int, nickname: String) {
        startNewFragment(
            AmbientEditNameFragment.newInstance(careReceiverId, nickname),
            true,
        )
    }

    override fun navigateToPrimaryDevice(careReceiverId: Int, primaryDeviceName: String) {
        startNewFragment(
            AmbientPrimaryDeviceFragment.newInstance(careReceiverId, primaryDeviceName),
            true,
        )
    }

    override fun navigateToPrimaryLocation(careReceiverId: Int) {
        startNewFragment(AmbientPrimaryLocationFragment.newInstance(careReceiverId), true)
    }

    /**
     * Despite the name, true means editable: row listeners are attached and the add button is
     * shown.
     */
    override fun setReadOnlyMode(isEnabled: Boolean) {
        ambientLoginInformationLayoutBinding.apply {
            if (isEnabled) {
                nickNameRowItem.setOnClickListener {
                    presenter.onNicknameClicked()
                }

                deviceRowItem.setOnClickListener {
                    presenter.onPrimaryDeviceClicked()
                }

                primaryLocationRowItem.setOnClickListener {
                    presenter.onPrimaryLocationClicked()
                }
            } else {
                nickNameRowItem.setOnClickListener(null)
                deviceRowItem.setOnClickListener(null)
                primaryLocationRowItem.setOnClickListener(null)
            }

            // When isEnabled is false the add and remove buttons are hidden and the row listeners
            // are removed, so nothing on the screen can be edited.
            addPhotoButton.visibility = if (isEnabled) View.VISIBLE else View.GONE
            // When editable, the remove button is only re-enabled here. Its visibility is left to
            // updateProfilePhotoButtons, which shows it only when a photo exists.
            removePhotoButton.isEnabled = isEnabled
            if (!isEnabled) {
                removePhotoButton.visibility = View.GONE
            }
            nickNameRowItem.isClickable = isEnabled
        }
    }

    override fun getPresenterKey(): String {
        // Appending the participant type keeps presenters for different participant types under
        // separate keys. If the argument is missing, string concatenation appends the literal
        // "null".
        return super.getPresenterKey() + arguments?.getString("PARTICIPANT_TYPE_KEY")
    }

    /**
     * These overrides set base-class behaviour for this page: no refresh on property updates,
     * page-fragment handling, no history and use of the loading bar.
     */
    override fun shouldUpdateForProperties() = false

    override fun isPageFragment() = true

    override fun showHistory() = false

    override fun usesLoadingBar() = true

    override fun onStart() {
        // Reads results left by the photo editor before super.onStart. The presenter only hears
        // about the edit when both the path and the encoded string are present.
        fragmentResults?.let { result ->
            val editedProfilePhotoPath = result.getString("edited_profile_photo_key")
            val editedBase64EncodedString = result.getString("encoded_profile_photo_key")

            if (editedProfilePhotoPath != null && editedBase64EncodedString != null) {
                presenter.onProfilePhotoEdited(editedProfilePhotoPath, editedBase64EncodedString)
            }

            // Results are cleared whether or not they were complete, so one edit is handled at
            // most once across later restarts.
            clearFragmentResults()
        }

        super.onStart()
    }

    /**
     * The camera picker callbacks for settings and permission denial are passed straight through
     * to the launcher delegate.
     */
    override fun onGoToSettingsClicked(activityResultCaller: ActivityResultCaller, context: Context) {
        photoPickerLauncherDelegate.onGoToSettingsClicked(activityResultCaller, context)
    }

    override fun onPermissionDenied(activityResultCaller: ActivityResultCaller) {
        photoPickerLauncherDelegate.onPermissionDenied(activityResultCaller)
    }

    /**
     * Opts into the base class's Android permission delegate, which the photo picker's camera flow
     * relies on for permission prompts.
     */
    override fun usesAndroidPermissionDelegate() = true
}
