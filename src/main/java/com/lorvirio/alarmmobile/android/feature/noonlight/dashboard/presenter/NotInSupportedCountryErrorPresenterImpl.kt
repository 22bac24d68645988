/*
 * Drives the not-in-supported-country screen from the device location state. On start, and
 * whenever location mode changes, it checks whether location services are on and location
 * permission is granted. Only when both hold does it hide the location error view; otherwise it
 * asks the view to show it. A click on that error view either opens system settings or starts the
 * location settings check.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.presenter

import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.NoonlightAppCheckerUtil
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.view.NotInSupportedCountryErrorView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class NotInSupportedCountryErrorPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val appCheckerUtil: NoonlightAppCheckerUtil = NoonlightAppCheckerUtil(),
) : AlarmPresenterImpl<NotInSupportedCountryErrorView, AlarmNoClient>(application, msaManager, requestProcessor),
    NotInSupportedCountryErrorPresenter {

    /**
     * Returns a new AlarmNoClientImpl each time, matching the no-data client type in the
     * presenter's contract.
     */
    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl()
    }

    /**
     * Re-evaluates location state when started, so the error view reflects settings changed while
     * the screen was away.
     */
    override fun onStart() {
        handleLocationModeChanged()
    }

    override fun onHowToUseClicked() {
        getView()?.goToHowToUseFragment()
    }

    /**
     * With no attached view the click does nothing. When services are on, the remaining problem
     * can only be permission, which the settings screen handles. When services are off, the in-app
     * location settings check is used instead.
     */
    override fun onNoLocationViewClicked() {
        getView()?.let {
            // handle different behavior if device location turned off
            if (appCheckerUtil.isLocationServicesTurnedOn(mAlarmApplication.context)) {
                it.goToSettingsScreen()
            } else {
                it.checkLocationSettings()
            }
        }
    }

    /**
     * Both conditions are needed to hide the view. For example, services on but permission denied
     * still shows the error view.
     */
    override fun handleLocationModeChanged() {
        if (appCheckerUtil.isLocationServicesTurnedOn(mAlarmApplication.context) &&
            appCheckerUtil.hasLocationPermission(mAlarmApplication.context)
        ) {
            getView()?.hideNotInUsErrorView()
        } else {
            getView()?.showNotInSupportedCountryErrorView()
        }
    }
}
