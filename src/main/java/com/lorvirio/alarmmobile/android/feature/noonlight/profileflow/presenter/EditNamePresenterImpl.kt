/*
 * Backs the edit-name screen by keeping the entered first and last name in a NoonlightProfileModel
 * and sending that model through a NoonlightClient. onStart fills the fields from a cached profile
 * response when both names are empty. onNameFieldsChanged keeps the model in step with typing and
 * asks the view to refresh its menu action. onSaveButtonClicked trims the names, shows the loading
 * bar and sends the update request. A SafetyButtonResponse hides the bar and returns to the
 * settings screen, while a failed UpdateNoonlightProfileRequest only hides the bar.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.view.EditNameView
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClientImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.model.NoonlightProfileModel
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.request.UpdateNoonlightProfileRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.InputFieldValidator
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetSafetyButtonProfileResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonResponse
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * A concrete implementation of [EditNamePresenter].
 */
class EditNamePresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val profileModel: NoonlightProfileModel = NoonlightProfileModel()
) : AlarmPresenterImpl<EditNameView, NoonlightClient>(application, msaManager, requestProcessor),
    EditNamePresenter {

    override fun createClient(): NoonlightClient = NoonlightClientImpl(mAlarmApplication, mRequestProcessor, this)

    override fun onStart() {
        // The cache is used only when both names are empty, so names the model already holds are
        // not overwritten. If just one name is set, the cache is ignored.
        if (hasEmptyNameFields()) {
            // When there is no cached response or it has no profile, nothing happens and the
            // fields stay as they are.
            mAlarmApplication.getCachedResponse(GetSafetyButtonProfileResponse::class.java)?.profile?.let {
                profileModel.firstName = it.firstName
                profileModel.lastName = it.lastName
                view?.updateNameFields(profileModel.firstName, profileModel.lastName)
            }
        }
    }

    override fun onSaveButtonClicked(firstName: String, lastName: String) {
        // Update the profile with the trimmed first and last name
        profileModel.firstName = firstName.trim()
        profileModel.lastName = lastName.trim()
        // The bar stays visible until onUpdate or onRequestFailed turns it off.
        view?.toggleLoadingBar(true)
        client?.doUpdateNoonlightProfileRequest(profileModel)
    }

    override fun <T : BaseResponse> onUpdate(response: T, extra: Bundle?) {
        // Any SafetyButtonResponse is treated as a finished save, and other response types are
        // ignored.
        when (response) {
            is SafetyButtonResponse -> {
                view?.toggleLoadingBar(false)
                view?.returnToNoonlightSettingsScreen()
            }
        }
    }

    override fun <T : BaseRequest<*>> onRequestFailed(request: T, e: HttpException?) {
        // Only a failed profile update hides the bar here, and the view stays open so the user can
        // try again.
        when (request) {
            is UpdateNoonlightProfileRequest -> {
                view?.toggleLoadingBar(false)
            }
        }
    }

    /**
     * This checks the model, not the view, so it reflects the last onNameFieldsChanged or onStart
     * call. Until save, the checked values are untrimmed.
     */
    override fun hasValidNameFields() =
        InputFieldValidator.isValidInput(profileModel.firstName) && InputFieldValidator.isValidInput(profileModel.lastName)

    override fun onNameFieldsChanged(firstName: String, lastName: String) {
        profileModel.firstName = firstName
        profileModel.lastName = lastName
        view?.updateMenuAction()
    }

    /**
     * Both names must be empty; for example, a first name of "A" with an empty last name makes
     * this false.
     */
    private fun hasEmptyNameFields() =
        profileModel.firstName.isEmpty() && profileModel.lastName.isEmpty()
}
