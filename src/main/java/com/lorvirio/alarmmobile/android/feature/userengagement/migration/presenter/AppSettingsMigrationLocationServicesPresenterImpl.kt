/*
 * Drives the migration wizard's location-services page. It fetches the customer's geo-services
 * features, shows the enable dialog from the reply, and hands most permission-dialog events to
 * LocationRequestPresenterHelper. The progress bar is shown when continue is pressed and hidden
 * when the features request finishes. Paths that give up on location set
 * flowController.geoSucceeded to false before advancing, while a granted permission advances
 * without touching it. setFlowController must run before any handler that advances the page.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.geoservices.client.LocationRequestClient
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationRequestPresenterHelper
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetGeoServicesFeaturesRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoServicesFeaturesResponse
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.AppSettingsMigrationFlowController
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.client.AppSettingsMigrationLocationServicesClientImpl
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view.AppSettingsMigrationLocationServicesView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class AppSettingsMigrationLocationServicesPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor()
) : AlarmPresenterImpl<AppSettingsMigrationLocationServicesView, LocationRequestClient>(application, msaManager, requestProcessor),
    AppSettingsMigrationLocationServicesPresenter {

    /**
     * This is set only through setFlowController. Reading it earlier throws
     * UninitializedPropertyAccessException, so the three page-advancing handlers depend on that
     * call having happened.
     */
    private lateinit var flowController: AppSettingsMigrationFlowController

    /**
     * This presenter is passed in as the client's AlarmClientListener.
     */
    override fun createClient(): LocationRequestClient = AppSettingsMigrationLocationServicesClientImpl(mAlarmApplication, mRequestProcessor, this)

    private val locationRequestPresenterHelper = LocationRequestPresenterHelper(this)

    override fun setFlowController(flowController: AppSettingsMigrationFlowController) {
        this.flowController = flowController
    }

    /**
     * The progress bar stays visible until onRequestFinished matches the
     * GetGeoServicesFeaturesRequest class name.
     */
    override fun continueButtonPressed() {
        view?.showProgressBar(true)
        client?.sendGetGeoServicesFeaturesRequest(mAlarmApplication.selectedCustomerId)
    }

    /**
     * Only GetGeoServicesFeaturesResponse is acted on; any other response type is ignored here.
     */
    override fun <T : BaseResponse> onUpdate(response: T, requestInfo: Bundle?) {
        if (response is GetGeoServicesFeaturesResponse) {
            view?.showEnableGeoServicesDialog(response.notificationTypes)
        }
    }

    override fun onRequestFinished(requestInfo: Bundle?) {
        // super runs first so the base class still does its own finishing work before the progress
        // check.
        super.onRequestFinished(requestInfo)
        // getString defaults to an empty string, so a missing REQUEST_CLASS never matches. A null
        // bundle yields null, which also fails the comparison and leaves the progress bar as it
        // is.
        if (requestInfo?.getString("REQUEST_CLASS", "") == GetGeoServicesFeaturesRequest::class.java.canonicalName) {
            view?.showProgressBar(false)
        }
    }

    override fun enableGeoServicesDialogCancelClicked() {}

    /**
     * goToNextPage must come before getFragment so the view receives the next page's fragment
     * rather than the current one.
     */
    override fun denyPermissionButtonPressed() {
        flowController.geoSucceeded = false
        flowController.goToNextPage()
        view?.goToNextFragment(flowController.getFragment())
    }

    override fun onResumeCalled(
        isLocationServiceEnabled: Boolean,
        isLocationPermissionGranted: Boolean,
        isBackgroundLocationPermissionGranted: Boolean,
        isPreciseLocationPermissionGranted: Boolean
    ) {
        // When no view is attached, the resume state is not passed to the helper at all.
        view?.let {
            locationRequestPresenterHelper.onResumeCalled(
                it,
                isLocationServiceEnabled,
                isLocationPermissionGranted,
                isBackgroundLocationPermissionGranted,
                isPreciseLocationPermissionGranted
            )
        }
    }

    override fun enableGeoServicesDialogConfirmClicked(isToggleOn: Boolean) {
        view?.let {
            locationRequestPresenterHelper.enableGeoServicesDialogConfirmClicked(it, isToggleOn)
        }
    }

    override fun locationPermissionDialogAllowClicked() {
        locationRequestPresenterHelper.locationPermissionDialogAllowClicked()
    }

    /**
     * Unlike the deny paths, this leaves geoSucceeded as it was before advancing.
     */
    override fun locationPermissionGranted() {
        flowController.goToNextPage()
        view?.goToNextFragment(flowController.getFragment())
    }

    override fun locationPermissionDialogDenyClicked() {
        locationRequestPresenterHelper.locationPermissionDialogDenyClicked()
    }

    override fun wrongPermissionsDialogConfirmClicked() {
        locationRequestPresenterHelper.wrongPermissionsDialogConfirmClicked()
    }

    /**
     * Cancelling the wrong-permissions dialog is handled like a denial: location is marked as not
     * succeeded and the wizard moves to the next page.
     */
    override fun wrongPermissionsDialogCancelClicked() {
        flowController.geoSucceeded = false
        flowController.goToNextPage()
        view?.goToNextFragment(flowController.getFragment())
    }

    override fun wrongPermissionsDialogGoToSettingsClicked() {
        view?.let {
            locationRequestPresenterHelper.wrongPermissionsDialogGoToSettingsClicked(it)
        }
    }

    override fun wrongPermissionsDialogGoToLocationSettingsClicked() {
        view?.let {
            locationRequestPresenterHelper.wrongPermissionsDialogGoToLocationSettingsClicked(it)
        }
    }

    override fun backgroundLocationPermissionMissing() {
        view?.let {
            locationRequestPresenterHelper.showBackgroundLocationPermissionDialog(it)
        }
    }

    override fun preciseLocationPermissionDialogUnderstood() {
        view?.let {
            locationRequestPresenterHelper.showLocationPermissionRequestDialog(it)
        }
    }

    override fun continueFlowWithBatteryOptimizationSet() {
        locationRequestPresenterHelper.continueWithTheFlow()
    }
}
