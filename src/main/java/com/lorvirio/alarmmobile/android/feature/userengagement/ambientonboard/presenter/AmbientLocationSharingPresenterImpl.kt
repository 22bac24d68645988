/*
 * Enables location sharing through a chain of web requests, where onUpdate handles each response
 * and picks the next request. Turn-on fetches geo-service features and shows the enable dialog.
 * Allowing then fetches location settings, which lead to one of three steps: start tracking the
 * phone, send a pause/unpause request, or link the device to the care receiver's fences. The link
 * response starts the location service and advances the page. Permission and dialog callbacks go
 * to LocationRequestPresenterHelper, and the progress bar stays on through the chain until the
 * link request finishes or a branch stops.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common.AmbientCareReceiverUtils
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.SetAmbientCareReceiverDeviceFenceLinksRequest
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverDataResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.SetAmbientCareReceiverDeviceFenceLinksResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.client.LocationClient
import com.lorvirio.alarmmobile.android.feature.geoservices.client.LocationClientImpl
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationRequestPresenterHelper
import com.lorvirio.alarmmobile.android.feature.geoservices.singleton.IGeoServicesManager
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoLocationSettingsResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoServicesFeaturesResponse
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientLocationSharingView
import com.lorvirio.alarmmobile.android.webservice.response.StartTrackingPhoneResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class AmbientLocationSharingPresenterImpl(
    alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    geoServicesManager: IGeoServicesManager,
    private val utils: AmbientCareReceiverUtils = AmbientCareReceiverUtils()
) : AlarmPresenterImpl<AmbientLocationSharingView?, LocationClient?>(
    alarmApplication, msaManager, requestProcessor
), AmbientLocationSharingPresenter {

    /**
     * The helper receives this presenter, and the permission and dialog callbacks that share logic
     * delegate to it.
     */
    private var presenterHelper: LocationRequestPresenterHelper = LocationRequestPresenterHelper(this)

    /**
     * If client is null at this point, the geo-services manager is not set.
     */
    init {
        client?.setGeoServicesManager(geoServicesManager)
    }

    override fun createClient(): LocationClientImpl {
        return LocationClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    /**
     * Dispatches by response type. Any other BaseResponse subtype is ignored, and a null response
     * matches no branch.
     */
    override fun <T : BaseResponse> onUpdate(response: T?, bundle: Bundle?) {
        when (response) {
            is StartTrackingPhoneResponse -> handleStartTrackingPhoneResponse(response)
            is GetGeoServicesFeaturesResponse -> handleGetGeoServiceFeatureResponse(response)
            is GetGeoLocationSettingsResponse -> handleGetGeoLocationSettingsResponse(response)
            is SetAmbientCareReceiverDeviceFenceLinksResponse -> handleSetAmbientCareReceiverDeviceFenceLinksResponse()
        }
    }

    override fun onRequestFinished(bundle: Bundle?) {
        // Compares the REQUEST_CLASS entry with the link request's canonical name. For that
        // request only, the progress bar is hidden and the superclass handling is skipped. A null
        // bundle or any other request goes to super.
        if (bundle?.get("REQUEST_CLASS") == SetAmbientCareReceiverDeviceFenceLinksRequest::class.java.canonicalName) {
            view?.showProgressBar(false)
        } else {
            super.onRequestFinished(bundle)
        }
    }

    /**
     * isPaused is not consulted. After a success, settings are fetched again so that
     * handleGetGeoLocationSettingsResponse re-evaluates the branches with fresh state.
     */
    override fun onPauseUnpauseRequestSuccess(isPaused: Boolean) {
        view?.showProgressBar(true)
        client?.doGetGeoLocationSettingsRequest(mAlarmApplication.selectedCustomerId)
    }

    override fun onPauseUnpauseRequestHttpFailure(isPause: Boolean) {
        // No op
    }

    override fun onPauseUnpauseRequestAuthenticationFailure(isPause: Boolean) {
        //No op
    }

    override fun enableGeoServicesDialogConfirmClicked(locationEnabled: Boolean) {
        // This call and the other view?.let delegations do nothing when no view is attached.
        view?.let { presenterHelper.enableGeoServicesDialogConfirmClicked(it, locationEnabled) }
    }

    override fun enableGeoServicesDialogCancelClicked() {
        // No op
    }

    override fun locationPermissionDialogAllowClicked() {
        presenterHelper.locationPermissionDialogAllowClicked()
    }

    /**
     * Once the permission is granted, the view re-checks the device location setting directly,
     * without going through the helper.
     */
    override fun locationPermissionGranted() {
        view?.checkLocationSetting()
    }

    override fun locationPermissionDialogDenyClicked() {
        presenterHelper.locationPermissionDialogDenyClicked()
    }

    override fun wrongPermissionsDialogConfirmClicked() {
        presenterHelper.wrongPermissionsDialogConfirmClicked()
    }

    override fun wrongPermissionsDialogCancelClicked() {
        // No op
    }

    override fun wrongPermissionsDialogGoToSettingsClicked() {
        view?.let { presenterHelper.wrongPermissionsDialogGoToSettingsClicked(it) }
    }

    override fun wrongPermissionsDialogGoToLocationSettingsClicked() {
        view?.let { presenterHelper.wrongPermissionsDialogGoToLocationSettingsClicked(it) }
    }

    override fun backgroundLocationPermissionMissing() {
        view?.let { presenterHelper.showBackgroundLocationPermissionDialog(it) }
    }

    /**
     * Forwards the four resume flags to the helper unchanged and in the same order.
     */
    override fun onResumeCalled(
        preciseLocationSettingEnabled: Boolean,
        locationPermissionGranted: Boolean,
        locationPermissionRequested: Boolean,
        backgroundPermissionRequested: Boolean
    ) {
        view?.let {
            presenterHelper.onResumeCalled(
                it,
                preciseLocationSettingEnabled,
                locationPermissionGranted,
                locationPermissionRequested,
                backgroundPermissionRequested
            )
        }
    }

    /**
     * First step of the chain: the features response hides the progress bar and shows the enable
     * dialog with its notification types.
     */
    override fun locationSharingTurnOnClicked() {
        view?.showProgressBar(true)
        client?.sendGetGeoServicesFeaturesRequest(mAlarmApplication.selectedCustomerId)
    }

    /**
     * Second step: the settings response chooses between start tracking, pause/unpause or linking
     * in handleGetGeoLocationSettingsResponse.
     */
    override fun locationEnableDialogAllowClicked() {
        view?.showProgressBar(true)
        client?.doGetGeoLocationSettingsRequest(mAlarmApplication.selectedCustomerId)
    }

    override fun skipButtonClicked() {
        view?.goToNextPage()
    }

    override fun preciseLocationPermissionDialogUnderstood() {
        view?.let { presenterHelper.showLocationPermissionRequestDialog(it) }
    }

    override fun continueFlowWithBatteryOptimizationSet() {
        presenterHelper.continueWithTheFlow()
    }

    /**
     * The returned password is handed to the view to save. Separately, the paused branch below
     * reads its password from sessionInfoAdapter.geoFencePassword.
     */
    private fun handleStartTrackingPhoneResponse(response: StartTrackingPhoneResponse) {
        view?.saveGeoFencePassword(response.geoDevicePassword)

        val cachedResponse = mAlarmApplication.getCachedResponse(AmbientCareReceiverDataResponse::class.java)
        // If there is no cached care-receiver data, or it holds no id, the link request is sent
        // with id 0.
        val ambientCareReceiverId = cachedResponse?.ambientCareReceiverData?.ambientCareReceiverId ?: 0
        client?.doSetAmbientCareReceiverDeviceFenceLinksRequest(
            mAlarmApplication.selectedCustomerId,
            ambientCareReceiverId
        )
    }

    /**
     * Final step: the location service starts before the page advances. The progress bar for this
     * request is hidden in onRequestFinished, not here.
     */
    private fun handleSetAmbientCareReceiverDeviceFenceLinksResponse() {
        view?.startLocationService()
        view?.goToNextPage()
    }

    /**
     * Hides the progress bar because the chain now waits on the user's choice in the dialog.
     */
    private fun handleGetGeoServiceFeatureResponse(response: GetGeoServicesFeaturesResponse) {
        view?.showProgressBar(false)
        view?.showEnableGeoServicesDialog(response.notificationTypes)
    }

    private fun handleGetGeoLocationSettingsResponse(response: GetGeoLocationSettingsResponse) {
        // The bar is turned on again because every branch but the missing-password one sends
        // another request.
        view?.showProgressBar(true)
        // Not subscribed: start tracking with the phone description. That response saves the
        // password and then links.
        if (!response.selfSubscribedToGeoLocation) {
            client?.doStartTrackingPhoneRequest(
                mAlarmApplication.selectedCustomerId,
                utils.getPhoneDescription()
            )
        } else {
            // Subscribed but paused: send a pause/unpause request with false as its last argument,
            // using the stored password. On success, onPauseUnpauseRequestSuccess fetches the
            // settings again.
            if (response.selfPausedGeoLocation) {
                val password = mAlarmApplication.sessionInfoAdapter?.geoFencePassword
                // A missing password ends the flow here with the progress bar hidden and no
                // request sent.
                if (password != null) {
                    client?.doPauseUnpauseTrackingRequest(
                        utils.getDeviceUid(mAlarmApplication),
                        utils.getHaiku(),
                        password,
                        mAlarmApplication.selectedCustomerId,
                        false
                    )
                } else {
                    view?.showProgressBar(false)
                }
            } else {
                // Subscribed and not paused: go straight to linking, using the same id lookup and
                // the same fallback to 0 as after start tracking.
                val cachedResponse = mAlarmApplication.getCachedResponse(AmbientCareReceiverDataResponse::class.java)
                val ambientCareReceiverId = cachedResponse?.ambientCareReceiverData?.ambientCareReceiverId ?: 0
                client?.doSetAmbientCareReceiverDeviceFenceLinksRequest(
                    mAlarmApplication.selectedCustomerId,
                    ambientCareReceiverId
                )
            }
        }
    }
}
