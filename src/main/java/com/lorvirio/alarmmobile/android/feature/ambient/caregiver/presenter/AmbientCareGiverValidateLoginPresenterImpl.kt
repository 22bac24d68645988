/*
 * Checks a care receiver username locally and then with the server, and moves on to the login
 * fence screen only when the server accepts it. onNextButtonClicked applies the local checks in
 * order and stops at the first failure; only input that passes all of them is stored and sent.
 * onUpdate then navigates with the stored username, so it carries the last name that passed local
 * validation, or an empty string if none has.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.ValidateAmbientCareReceiverLoginClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.ValidateAmbientCareReceiverLoginClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverValidateLoginView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientCareGiverTextInputUtil
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.ValidateAmbientCareReceiverLoginResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * When the caller passes nothing, the defaults create a new MultiSystemAccessManager,
 * RequestProcessor and text input helper.
 */
internal class AmbientCareGiverValidateLoginPresenterImpl(application: AlarmApplication?,
                                                          msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
                                                          requestProcessor: IRequestProcessor = RequestProcessor(),
                                                          private val textInputUtil: AmbientCareGiverTextInputUtil = AmbientCareGiverTextInputUtil()) :
    AlarmPresenterImpl<AmbientCareGiverValidateLoginView, ValidateAmbientCareReceiverLoginClient>(application, msaManager, requestProcessor),
    AmbientCareGiverValidateLoginPresenter {

    companion object {}

    /**
     * Holds the last username that passed the local checks; it stays empty until one does, and
     * later failed attempts do not clear it.
     */
    private var username: String = ""

    override fun createClient(): ValidateAmbientCareReceiverLoginClientImpl {
        return ValidateAmbientCareReceiverLoginClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    /**
     * Checks run in this order: "" gives the empty error, "abc" (length 3) gives the minimum
     * length error, and a four-character name containing an unsupported character gives the
     * unsupported error.
     */
    override fun onNextButtonClicked(username: String) {

        //Validate username
        if (username.isEmpty()) {
            view?.showEmptyUsernameError()
        } else if (username.length < 4) {
            view?.showUsernameLessThanMinimumError()
        } else if (!textInputUtil.hasSupportedCharacters(username)) {
            view?.showUsernameUnsupportedError()
        } else {
            this.username = username

            //Check the username with the server before continuing
            view?.showLoadingBar()
            // The loading bar is shown before sending; with a null client no request is sent.
            client?.doValidateAmbientCareReceiverLoginRequest(username)
        }
    }

    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        super.onUpdate(response, bundle)
        // Any other response type gets only the base handling.
        if (response is ValidateAmbientCareReceiverLoginResponse) {
            // Navigation uses the stored field, not a username taken from the response.
            if (response.isValid) {
                //Continue to the login fence screen
                view?.goToLoginFenceFragment(username)
            } else {
                //Error dialog for when the care receiver account exists
                view?.showExistingUsernameErrorDialog()
            }
        }
    }
}
