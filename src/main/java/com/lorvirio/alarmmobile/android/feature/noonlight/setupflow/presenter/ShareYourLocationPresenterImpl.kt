/*
 * Runs the location-sharing step of the setup flow as a small state machine, with an Int in
 * currentViewState that starts at INITIAL_VIEW_STATE. onStart redraws the view for the current
 * state, and onActionButtonPressed and onBackButtonPressed each choose a navigation for it. From
 * the initial state, the action button leads to a location-services check, then a permission
 * request, then a last-known-location fetch. Those coordinates go out in a profile update through
 * the client. A SafetyButtonResponse then re-reads permission and moves the state to
 * LOCATION_DISABLED, LOW_OS_VERSION or ALREADY_CONFIGURED. onResume can jump straight to the last
 * two when services are on and permission is held.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.NoonlightAppCheckerUtil
import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.NoonlightInjectorUtils
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.util.NoonlightSetupFlowStateController
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClientImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.model.NoonlightProfileModel
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.util.LocationSharingErrorMessageProvider
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.view.ShareYourLocationView
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.request.UpdateNoonlightProfileRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonResponse
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * The profile model lives as long as the presenter, and this class writes only its latitude and
 * longitude, so any other fields stay as this instance has them.
 */
class ShareYourLocationPresenterImpl(application: AlarmApplication,
                                     msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
                                     requestProcessor: IRequestProcessor = RequestProcessor(),
                                     injectorUtils: NoonlightInjectorUtils = NoonlightInjectorUtils(),
                                     private val noonlightProfileModel: NoonlightProfileModel = NoonlightProfileModel()) :
    AlarmPresenterImpl<ShareYourLocationView, NoonlightClient>(application, msaManager, requestProcessor),
        ShareYourLocationPresenter {

    private val appCheckerUtil = injectorUtils.provideNoonlightAppCheckerUtil()
    private val locationSharingErrorMessageProvider = injectorUtils.provideLocationSharingErrorMessageProvider()
    private val setupFlowStateController = injectorUtils.provideNoonlightSetupFlowStateController(application)
    /**
     * Only handleLocationPermissionsUpdate and updateViewStateForOsVersion assign this, and
     * neither sets it back to INITIAL_VIEW_STATE. Once the state has left 1, the back button
     * always goes to the dashboard instead of the previous screen.
     */
    private var currentViewState = INITIAL_VIEW_STATE

    /**
     * The presenter hands itself to the client as the third argument, and request outcomes are
     * handled in onUpdate and onRequestFailed below.
     */
    override fun createClient(): NoonlightClient {
        return NoonlightClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    /**
     * Rebuilds the screen from currentViewState alone, so it restores the right layout after the
     * view is recreated; for example, state 3 shows the update-permission view with a Next button.
     * A value outside 1 to 4 matches no branch and changes nothing.
     */
    override fun onStart() {
        when (currentViewState){
            INITIAL_VIEW_STATE -> view?.showShareYourLocationView(true)

            LOCATION_DISABLED_VIEW_STATE -> {
                view?.showUpdateLocationPermissionView()
                view?.showGoToSettingsButton()
            }

            LOW_OS_VERSION_VIEW_STATE -> {
                view?.showUpdateLocationPermissionView()
                view?.showNextButton()
            }

            ALREADY_CONFIGURED_VIEW_STATE -> {
                view?.showShareYourLocationView(false)
                view?.showNextButton()
            }
        }
    }

    /**
     * State 1 starts the location checks, state 2 opens system settings, and states 3 and 4 both
     * continue to the practice screen.
     */
    override fun onActionButtonPressed() {
        when (currentViewState){
            INITIAL_VIEW_STATE -> { handleLocationState() }

            LOCATION_DISABLED_VIEW_STATE -> { view?.goToSettingsScreen() }

            LOW_OS_VERSION_VIEW_STATE, ALREADY_CONFIGURED_VIEW_STATE -> { view?.goToLetsPracticeFragment() }
        }
    }

    /**
     * Only a true result moves on to the permission request. On false the state stays at 1, so
     * pressing the action button again repeats the check.
     */
    override fun onEnableLocationResult(enabled: Boolean) {
        if (enabled){
            view?.requestLocationPermissions()
        }
    }

    /**
     * With an active profile the location fetch is skipped. Otherwise the loading bar is shown,
     * and it is hidden again in onUpdate or onRequestFailed. A denial opens a dialog tagged with
     * REQUEST_RESULT_CODE, whose answer comes back through handleLocationErrorDialogResult.
     */
    override fun onRequestPermissionsResult(granted: Boolean) {
        if (granted) {
             if (setupFlowStateController.hasActiveProfile()) {
                 view?.goToDashboard()
             } else {
                 view?.toggleLoadingBar(true)
                 view?.requestLastLocation()
             }
        } else {
            view?.showLocationPermissionsErrorDialog(REQUEST_RESULT_CODE, locationSharingErrorMessageProvider.errorMessageModel)
        }
    }

    /**
     * The coordinates are stored in the shared model before the request is sent; if the client is
     * null, the safe call skips the request.
     */
    override fun onLastLocationResult(latitude: Double, longitude: Double) {
        noonlightProfileModel.latitude = latitude
        noonlightProfileModel.longitude = longitude
        client?.doUpdateNoonlightProfileRequest(noonlightProfileModel)
    }

    /**
     * This runs on every resume, for example when returning from system settings. If both checks
     * pass, the state moves to 3 or 4 from any state, including 2. If either fails, nothing
     * changes.
     */
    override fun onResume() {
        if (appCheckerUtil.isLocationServicesTurnedOn(mAlarmApplication.context) &&
                appCheckerUtil.hasLocationPermission(mAlarmApplication.context)) {
            view?.showNextButton()
            updateViewStateForOsVersion()
        }
    }

    /**
     * Only code 1001 paired with result 1 opens settings; any other result closes the dialog with
     * no action.
     */
    override fun handleLocationErrorDialogResult(requestCode: Int, resultCode: Int) {
        if (requestCode == REQUEST_RESULT_CODE) {
            if (resultCode == ACTION_BUTTON_PRESSED_CODE) {
                view?.goToSettingsScreen()
            }
        }
    }

    override fun onBackButtonPressed() {
        when (currentViewState){
            INITIAL_VIEW_STATE -> { view?.goToPreviousScreen() }

            LOW_OS_VERSION_VIEW_STATE, LOCATION_DISABLED_VIEW_STATE,
            ALREADY_CONFIGURED_VIEW_STATE -> { view?.goToDashboard() }
        }
    }

    /**
     * Only a SafetyButtonResponse hides the loader and re-checks permission; other response types
     * are ignored.
     */
    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        if (response is SafetyButtonResponse){
            view?.toggleLoadingBar(false)
            handleLocationPermissionsUpdate()
        }
    }

    /**
     * A failure only hides the loader and leaves the state at 1, so the action button can retry.
     */
    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, e: HttpException?) {
        if (request is UpdateNoonlightProfileRequest){
            view?.toggleLoadingBar(false)
        }
    }

    /**
     * When services are off, the view is asked to check settings, and the answer returns through
     * onEnableLocationResult.
     */
    private fun handleLocationState(){
        if (appCheckerUtil.isLocationServicesTurnedOn(mAlarmApplication.context)) {
            view?.requestLocationPermissions()
        } else {
            view?.checkLocationSettings()
        }
    }

    /**
     * Permission is read again from the system rather than taken from the earlier grant. Without
     * it, the state becomes 2, where the action button opens settings.
     */
    private fun handleLocationPermissionsUpdate(){
        if (appCheckerUtil.hasLocationPermission(mAlarmApplication.context)) {
            view?.showNextButton()
            updateViewStateForOsVersion()
        } else {
            view?.showUpdateLocationPermissionView()
            view?.showGoToSettingsButton()
            currentViewState = LOCATION_DISABLED_VIEW_STATE
        }
    }

    /**
     * Callers show the Next button first. A true isVersionAtLeast10 gives state 3 with the
     * update-permission view; false gives state 4 with the share view passed false.
     */
    private fun updateViewStateForOsVersion(){
        if (appCheckerUtil.isVersionAtLeast10()){
            view?.showUpdateLocationPermissionView()
            currentViewState = LOW_OS_VERSION_VIEW_STATE
        } else {
            view?.showShareYourLocationView(false)
            currentViewState = ALREADY_CONFIGURED_VIEW_STATE
        }
    }

    /**
     * View states 1 to 4 are compared only inside this presenter. 1001 ties the error dialog to
     * its handler, and 1 is the dialog result meaning its action button was pressed.
     */
    companion object {
        private const val INITIAL_VIEW_STATE = 1
        private const val LOCATION_DISABLED_VIEW_STATE = 2
        private const val LOW_OS_VERSION_VIEW_STATE = 3
        private const val ALREADY_CONFIGURED_VIEW_STATE = 4
        private const val REQUEST_RESULT_CODE = 1001
        private const val ACTION_BUTTON_PRESSED_CODE = 1
    }
}
