/*
 * Drives the screen for editing the safety button profile. On start it fills the view from the
 * cached profile first, so the screen shows data at once. It then fetches a fresh profile in a
 * coroutine and passes it to the same response handler, which updates the view with current data.
 * Row clicks do no work here and only ask the view to navigate.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.presenter

import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.view.NoonlightEditSettingsView
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.util.NoonlightSettingsResponseHandler
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClientImpl
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import kotlinx.coroutines.launch

class NoonlightEditSettingsPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val settingsResponseHandler: NoonlightSettingsResponseHandler = NoonlightSettingsResponseHandler()
) : AlarmPresenterImpl<NoonlightEditSettingsView, NoonlightClient>(application, msaManager, requestProcessor),
    NoonlightEditSettingsPresenter {

    /**
     * The client gets this presenter as its third argument, together with the inherited
     * application and request processor.
     */
    override fun createClient(): NoonlightClient = NoonlightClientImpl(mAlarmApplication, mRequestProcessor, this)

    override fun onStart() {
        view?.let {
            settingsResponseHandler.handleProfileCachedResponse(mAlarmApplication, it)
        }

        presenterScope.launch {
            // If there is no client or the call yields null, the coroutine ends and leaves the
            // cached data on screen.
            val profileResponse = client?.doGetSafetyButtonProfileResponse() ?: return@launch
            // The view is read again after the request suspends, so nothing is drawn if the view
            // went away while the request ran.
            view?.let {
                settingsResponseHandler.handleProfileResponse(profileResponse, it)
            }
        }
    }

    override fun onNameRowClicked() {
        view?.goToEditNameScreen()
    }

    override fun onPhoneNumberRowClicked() {
        view?.goToEditPhoneNumberScreen()
    }

    override fun onAlarmPinRowClicked() {
        view?.goToEditAlarmPinScreen()
    }

    override fun onEmergencyContactClicked(emergencyContactIndex: Int) {
        // The index goes to the view unchanged, and no range check is made here.
        view?.goToEditEmergencyContactScreen(emergencyContactIndex)
    }
}
