/*
 * Turns the Google Play services dialog's user actions into a stored never-show-again preference
 * and a dialog exit with a result code. Skip and cancel both exit with 125, while resolve first
 * stages the store launch and then exits with 124. Cancel leaves the preference untouched. Each
 * view call is skipped while no view is attached.
 */
package com.lorvirio.alarmmobile.presentation.feature.securityproviderupdate.presenter

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.feature.securityproviderupdate.ui.GooglePlayServiceResolveView
import com.lorvirio.alarmmobile.presentation.feature.securityproviderupdate.util.GooglePlayServicesPreferenceHelper
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class GooglePlayServicesResolvePresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val googlePlayServicesPreferenceHelperImpl: GooglePlayServicesPreferenceHelper
) : AlarmPresenterImpl<GooglePlayServiceResolveView, AlarmNoClient>(application, msaManager, requestProcessor),
    GooglePlayServicesResolvePresenter {

    /**
     * Creates a fresh AlarmNoClientImpl each time the base class asks for a client; no method here
     * uses it.
     */
    override fun createClient(): AlarmNoClientImpl {
        return AlarmNoClientImpl()
    }

    override fun skipButtonPressed(neverShowAgain: Boolean) {
        googlePlayServicesPreferenceHelperImpl.updateNeverShowGooglePlayServicesWarning(neverShowAgain)
        view?.exitDialog(125)
    }

    /**
     * Exits with the same code as skip but writes no preference, so a cancel keeps whatever choice
     * was stored earlier.
     */
    override fun dialogCanceled() {
        view?.exitDialog(125)
    }

    /**
     * Order matters: the preference is saved and the launch intent is staged in the arguments
     * before exitDialog sends the result and dismisses.
     */
    override fun resolveButtonPressed(neverShowAgain: Boolean) {
        googlePlayServicesPreferenceHelperImpl.updateNeverShowGooglePlayServicesWarning(neverShowAgain)
        view?.apply {
            prepareGooglePlayStoreLaunch()
            exitDialog(124)
        }
    }
}
