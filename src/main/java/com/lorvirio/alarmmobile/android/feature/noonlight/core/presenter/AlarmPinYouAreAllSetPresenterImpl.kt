/*
 * Presenter for the screen shown after a PIN is saved; it only routes the view, and isSetup
 * decides both its first state and what the close action does. The flag is fixed in the
 * constructor, so one instance serves either the setup flow or the edit flow for its whole
 * lifetime, never both.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.presenter

import com.lorvirio.alarmmobile.android.feature.noonlight.core.view.AlarmPinYouAreAllSetView
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClientImpl
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

internal class AlarmPinYouAreAllSetPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val isSetup: Boolean = true
) : AlarmPresenterImpl<AlarmPinYouAreAllSetView, NoonlightClient>(application, msaManager, requestProcessor),
    AlarmPinYouAreAllSetPresenter {

    /**
     * Builds the client from the application and request processor given to the base class,
     * passing this presenter as its third argument.
     */
    override fun createClient(): NoonlightClient {
        return NoonlightClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    override fun onStart() {
        view?.apply {
            if (isSetup) showSetupPinViewState()
            else showEditPinViewState()
        }
    }

    override fun onAddEmergencyContactsButtonPressed() {
        view?.goToEmergencyContactFragment()
    }

    override fun onChangePinButtonPressed() {
        view?.goToChangePinFragment()
    }

    /**
     * In setup the whole PIN flow is left, while when editing the user goes back to the profile
     * editor instead.
     */
    override fun onCloseButtonPressed() {
        if (isSetup) view?.exitPinSetupScreen()
        else view?.goToEditProfileFragment()
    }
}
