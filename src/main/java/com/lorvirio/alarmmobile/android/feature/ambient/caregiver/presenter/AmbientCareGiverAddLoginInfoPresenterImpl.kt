/*
 * Drives the screen where a caregiver enters a nickname, email and login id for a new or existing
 * care-receiver profile. The constructor's userProfileState decides which fields onStart shows and
 * which path the Next button takes. Profile-photo handling is delegated to profilePhotoPresenter,
 * which attachView also wires to the view. On the phone path, an entered email with no login id is
 * checked through the client. The answer comes back asynchronously in onUpdate, which reads the
 * nickname and email stored at Next time. The MPERS path needs only a nickname and forwards
 * imeiNumber.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.businessobject.ProfileStateEnum
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.ValidateAmbientCareReceiverLoginClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.ValidateAmbientCareReceiverLoginClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.FamilyMemberLoginModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverAddLoginInfoView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientProfilePhotoView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientCareGiverTextInputUtil
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.ValidateAmbientCareReceiverLoginResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.presentation.mvp.view.ViewProperties

/**
 * userProfileState has no default, so callers that skip the defaulted parameters before it must
 * pass it by name.
 */
class AmbientCareGiverAddLoginInfoPresenterImpl(application: AlarmApplication,
                                                msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
                                                requestProcessor: IRequestProcessor = RequestProcessor(),
                                                private val profilePhotoPresenter: AmbientProfilePhotoPresenter = AmbientProfilePhotoPresenterImpl(),
                                                private val imeiNumber: String = "",
                                                private val userProfileState: ProfileStateEnum) :
        AlarmPresenterImpl<AmbientCareGiverAddLoginInfoView, ValidateAmbientCareReceiverLoginClient>(application, msaManager, requestProcessor),
        AmbientCareGiverAddLoginInfoPresenter,
        AmbientProfilePhotoPresenter by profilePhotoPresenter {

    private var textInputUtil = AmbientCareGiverTextInputUtil()
    /**
     * Set only when Next passes validation, so the asynchronous onUpdate can build the login model
     * from the values the user submitted. The MPERS path stores only the nickname.
     */
    private var nickname: String = ""
    private var emailAddress: String = ""

    override fun attachView(view: AmbientCareGiverAddLoginInfoView, properties: ViewProperties) {
        super.attachView(view, properties)
        // The photo presenter needs its own view reference for the delegated
        // AmbientProfilePhotoPresenter calls to reach the screen.
        profilePhotoPresenter.attachView(view)
    }

    override fun onStart() {

        // Only the two ADD_* phone states show an email field, and ADD_EXISTING_PROFILE makes it
        // read-only. ADD_NEW_MPERS_PROFILE shows neither the email field nor the cancel toolbar.
        when(userProfileState){
            ProfileStateEnum.ADD_NEW_USER_PROFILE -> {
                getView()?.showEmailField()
                getView()?.showToolbarWithCancelButton()
            }

            ProfileStateEnum.ADD_EXISTING_PROFILE -> {
                getView()?.showEmailFieldNonEditable()
                getView()?.showToolbarWithCancelButton()
            }

            ProfileStateEnum.SETUP_USER_PROFILE ->{
                getView()?.showToolbarWithCancelButton()
            }

            ProfileStateEnum.ADD_NEW_MPERS_PROFILE -> {}
        }

    }

    override fun createClient(): ValidateAmbientCareReceiverLoginClientImpl {
        return ValidateAmbientCareReceiverLoginClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun onToolbarIconClicked() {
        getView()?.closeFragment()
    }

    override fun onViewFocusChanged(hasFocus: Boolean, yPosition: Int) {
        if (hasFocus) {
            getView()?.scrollVertically(yPosition)
        }
    }

    /**
     * Nickname and email are trimmed, so whitespace-only input counts as empty. The login id is
     * passed through untrimmed.
     */
    override fun onNextButtonClicked(nickname: String, emailAddress: String, loginId: String) {
        if (userProfileState == ProfileStateEnum.ADD_NEW_MPERS_PROFILE) {
            handleNextButtonClickedForMpers(nickname.trim())
        } else {
            handleNextButtonClickedForPhone(nickname.trim(), emailAddress.trim(), loginId)
        }
    }

    override fun onRemovePhotoButtonClicked() {
        // Clears the stored encoded photo before the view drops its image, keeping later
        // getEncodedProfilePhoto calls consistent with the screen.
        profilePhotoPresenter.onRemovePhotoButtonClicked()
        getView()?.removeProfilePhoto()
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // Restores the photo when the view is recreated. The safe cast skips the call if the
        // attached view does not implement AmbientProfilePhotoView.
        if (profilePhotoPresenter.getEncodedProfilePhoto().isNotEmpty()) {
            (getView() as? AmbientProfilePhotoView)?.showEncodedProfilePhoto(profilePhotoPresenter.getEncodedProfilePhoto())
        }
    }

    /**
     * Only the email-validation response is handled. A valid login goes to the location step with
     * the email used as loginName; otherwise the validation step receives the email, nickname and
     * photo.
     */
    override fun <T : BaseResponse?> onUpdate(response: T, params: Bundle?) {
        if (response is ValidateAmbientCareReceiverLoginResponse) {
            if (response.isValid) {
                getView()?.goToLoginLocationFragment(FamilyMemberLoginModel(
                        loginName = emailAddress,
                        nickname = nickname,
                        emailAddress = emailAddress,
                        encodedProfilePhoto = profilePhotoPresenter.getEncodedProfilePhoto()))
            } else {
                getView()?.goToLoginValidationFragment(emailAddress, nickname, profilePhotoPresenter.getEncodedProfilePhoto())
            }
        }
    }

    private fun handleNextButtonClickedForMpers(nickname: String) {
        when {
            nickname.isEmpty() -> getView()?.showEmptyNicknameError()
            else -> {
                // imeiNumber comes from the constructor; the MPERS model carries no email or login
                // name.
                this.nickname = nickname
                getView()?.goToLoginLocationFragment(FamilyMemberLoginModel(
                        nickname = nickname,
                        imeiNumber = imeiNumber,
                        encodedProfilePhoto = profilePhotoPresenter.getEncodedProfilePhoto()))
            }
        }
    }

    private fun handleNextButtonClickedForPhone(nickname: String, emailAddress: String, loginId: String) {
        when {
            nickname.isEmpty() -> {
                getView()?.showEmptyNicknameError()
            }
            // Checked before any email rule, so setup proceeds with the given loginId even when
            // the email is empty or malformed.
            userProfileState == ProfileStateEnum.SETUP_USER_PROFILE -> {
                getView()?.goToLoginLocationFragment(FamilyMemberLoginModel(
                        loginId,
                        nickname = nickname,
                        emailAddress = emailAddress,
                        encodedProfilePhoto = profilePhotoPresenter.getEncodedProfilePhoto()))
            }
            // Order matters: an empty email gets its own error rather than the invalid-format one.
            emailAddress.isEmpty() -> {
                getView()?.showEmptyEmailError()
            }
            !textInputUtil.hasValidEmailFormat(emailAddress) -> {
                getView()?.showInvalidEmailError()
            }
            else -> {
                // Stored before the request because onUpdate reads these fields when the response
                // arrives.
                this.emailAddress = emailAddress
                this.nickname = nickname

                if (loginId.isEmpty()) {
                    getView()?.showLoadingBar()
                    getClient()?.doValidateAmbientCareReceiverLoginRequest(emailAddress)
                } else {
                    getView()?.goToLoginLocationFragment(FamilyMemberLoginModel(
                            loginId,
                            nickname = nickname,
                            emailAddress = emailAddress,
                            encodedProfilePhoto = profilePhotoPresenter.getEncodedProfilePhoto()))
                }
            }
        }
    }

}
