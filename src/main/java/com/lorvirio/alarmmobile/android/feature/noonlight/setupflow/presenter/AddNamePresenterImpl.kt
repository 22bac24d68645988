/*
 * Collects a first and last name during setup, sends them to the server, then picks the next
 * screen. Every edit writes both names into one shared NoonlightProfileModel and enables Next only
 * when both pass InputFieldValidator. Next shows the loading bar and gives that same model to the
 * client. A SafetyButtonResponse hides the bar and routes by location settings, while a failed
 * UpdateNoonlightProfileRequest only hides the bar.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.NoonlightAppCheckerUtil
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClientImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.model.NoonlightProfileModel
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.view.AddNameView
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.request.UpdateNoonlightProfileRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.feature.safetybutton.core.util.InputFieldValidator
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonResponse
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class AddNamePresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val appCheckerUtil: NoonlightAppCheckerUtil = NoonlightAppCheckerUtil(),
) : AlarmPresenterImpl<AddNameView, NoonlightClient>(application, msaManager, requestProcessor),
    AddNamePresenter {

    /**
     * A single model mutated in place and sent as-is on Next, so it holds the names from the most
     * recent onNameFieldsChanged call.
     */
    private var noonlightProfileModel: NoonlightProfileModel = NoonlightProfileModel()

    override fun createClient(): NoonlightClient {
        // The client receives the application, the shared request processor and this presenter
        // itself.
        return NoonlightClientImpl(
            mAlarmApplication,
            mRequestProcessor,
            this
        )
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////         VIEW CALLBACKS         ////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    override fun onNextButtonClicked() {
        // No validity check happens here; the button is only enabled after both names pass in
        // onNameFieldsChanged. The bar stays visible until onUpdate or onRequestFailed hides it.
        view?.toggleLoadingBar(true)
        client?.doUpdateNoonlightProfileRequest(noonlightProfileModel)
    }

    /**
     * Stores the entered name upon each user's keystroke and enables the action button (Next button)
     * only if both input fields are valid.
     */
    override fun onNameFieldsChanged(firstName: String, lastName: String) {
        // Both names are stored even when invalid; validity only gates the button.
        noonlightProfileModel.firstName = firstName
        noonlightProfileModel.lastName = lastName

        // Enabled only when both fields pass, so one failing field disables the button again even
        // if it passed earlier.
        view?.toggleActionButton(
            InputFieldValidator.isValidInput(firstName)
                    && InputFieldValidator.isValidInput(lastName)
        )
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////         CLIENT CALLBACKS       ////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    override fun <T : BaseResponse> onUpdate(response: T, request: Bundle?) {
        // Only a SafetyButtonResponse ends loading and triggers navigation; any other response
        // type is ignored here.
        when (response) {
            is SafetyButtonResponse -> {
                view?.toggleLoadingBar(false)
                handleNavigationToTheNextScreen()
            }
        }
    }

    override fun <T : BaseRequest<*>> onRequestFailed(request: T, e: HttpException?) {
        // A failed profile update only hides the bar, leaving the user on this screen with the
        // names still in the model so Next can be pressed again.
        if (request is UpdateNoonlightProfileRequest) {
            view?.toggleLoadingBar(false)
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////         PRIVATE METHODS        ////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private fun handleNavigationToTheNextScreen() {
        // Both checks must pass to skip the location step; for example, services on but permission
        // missing routes to Share Your Location.
        if (appCheckerUtil.isLocationServicesTurnedOn(mAlarmApplication.context) &&
            appCheckerUtil.hasLocationPermission(mAlarmApplication.context)
        ) {
            view?.goToLetsPracticeFragment()
        } else {
            view?.goToShareYourLocationFragment()
        }
    }
}
