/*
 * Runs the care-receiver ambient settings screen. It holds the data-sharing, GPS and steps choices
 * plus the caregiver list, which are filled from a cached GetAmbientCareReceivingSettingsResponse
 * in onStart or from onUpdate. Each switch change stores the new flag and calls updatePermissions.
 * That method disables the switches, sends the raw flags through ambientManager and patches the
 * cached response. The switches come back on when an AmbientCareReceiverDataResponse reaches
 * onUpdate, or when the wrong-permissions dialog is cancelled. Location dialogs are handed to
 * presenterHelper, and effective location and steps sharing combine the stored choice with live OS
 * permission and location-services checks.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.usecases.FamilyCircleFinishSetupClickedUseCase
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.client.AmbientSettingsClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common.CareReceiverInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientCareReceiverPermissionsHelper
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientManager
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.view.AmbientSettingsView
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareGiverItem
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverDataResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.GetAmbientCareReceivingSettingsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.core.usecases.CompleteSetupUseCase
import com.lorvirio.alarmmobile.android.feature.ambient.core.usecases.RegisterGeoDeviceIfNeededUseCase
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverItem
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.AmbientRegisterGeoDeviceClient
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.FamilyCircleOnboardingStatusClient
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

import kotlinx.coroutines.launch

/**
 * The manager, request processor, injector and ambient manager default to new or shared instances,
 * so callers can pass their own.
 */
class AmbientSettingsPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val injectorUtils: CareReceiverInjectorUtils = CareReceiverInjectorUtils(),
    private val ambientManager: AmbientManager = AmbientManager.getInstance(application),
) : AlarmPresenterImpl<AmbientSettingsView, AlarmClient>(application, msaManager, requestProcessor), AmbientSettingsPresenter {

    /**
     * Makes the data-share-off dialog appear at most once for this presenter instance, however
     * often sharing is switched off.
     */
    private var dataSharingDialogShown = false
    private var dataSharing = false
    private var gpsAccept = false
    private var stepsAccept = false
    /**
     * Holds -1 when no participants response is cached or it has no current user.
     */
    private var careReceiverId = -1
    private var careGiverItems: List<AmbientCareGiverItem> = listOf()

    // region - utils
    private val utils = injectorUtils.provideCareReceiverUtils()
    /**
     * Built during construction with this presenter, so the helper exists before any dialog
     * callback arrives.
     */
    private val presenterHelper = injectorUtils.provideLocationRequestPresenterHelper(this)

    /**
     * Lazy, so the client is cast to AmbientRegisterGeoDeviceClient only on first use; a client
     * that does not implement that type fails at that point.
     */
    private val registerGeoDeviceIfNeededUseCase: RegisterGeoDeviceIfNeededUseCase by lazy { injectorUtils.provideRegisterGeoDeviceIfNeededUseCase(mAlarmApplication, client as AmbientRegisterGeoDeviceClient) }
    private val completeSetupUseCase: CompleteSetupUseCase by lazy { injectorUtils.provideCompleteSetupUseCase(mAlarmApplication, client as FamilyCircleOnboardingStatusClient) }

    /**
     * Read from the application cache on every access, so it tracks cache changes and is null when
     * nothing is cached.
     */
    private val cachedCareReceiverItem: AmbientCareReceiverItem?
        get() = mAlarmApplication.getCachedResponse(GetFamilyCircleParticipantsResponse::class.java)?.currentUser

    /**
     * Steps count as shared only when both conditions hold; for example, stepsAccept true with
     * activity recognition not granted yields false.
     */
    private val stepsSharing: Boolean
        get() = stepsAccept && activityPermission
    // endregion

    private fun updatePermissions(fromUser: Boolean = false) {
        // Keeps the user from toggling again until onUpdate receives an
        // AmbientCareReceiverDataResponse.
        view?.setSwitchesEnabled(false)

        // Sends the raw stepsAccept choice, while the cache below stores the permission-checked
        // stepsSharing instead.
        ambientManager.sendPermissionsUpdate(
            dataSharing,
            gpsAccept,
            stepsAccept,
            fromUser,
        )

        // Patches the cached settings in place so a later onStart renders the new choices without
        // a new request; nothing happens when nothing is cached.
        mAlarmApplication.getCachedResponse(GetAmbientCareReceivingSettingsResponse::class.java)?.let {
            it.ambientCareReceiverPermissions.dataShareAccept = dataSharing
            it.ambientCareReceiverPermissions.gpsAccept = gpsAccept
            // Caches the effective value, so a switched-on steps choice without activity
            // recognition permission is cached as false.
            it.ambientCareReceiverPermissions.stepsAccept = stepsSharing
        }
    }

    /*
    * CLIENT
    */

    override fun createClient(): AlarmClient = AmbientSettingsClientImpl(mAlarmApplication, mRequestProcessor, this)

    override fun onStart() {
        super.onStart()

        // Resolved on each start, falling back to -1 when the participant cache is empty.
        careReceiverId = cachedCareReceiverItem?.careReceiverId ?: -1

        (mAlarmApplication.getCachedResponse(GetAmbientCareReceivingSettingsResponse::class.java))?.let {
            handleGetAmbientCareReceivingSettingsResponse(it)
        }
    }

    /**
     * Only these two response types are handled; any other response, or null, is ignored.
     */
    override fun <T : BaseResponse> onUpdate(response: T?, arguments: Bundle?) {
        if (response is GetAmbientCareReceivingSettingsResponse) {
            handleGetAmbientCareReceivingSettingsResponse(response)
        } else if (response is AmbientCareReceiverDataResponse) {
            view?.setSwitchesEnabled(true)
        }
    }

    // region - clicks from "here" cell
    override fun onUseThisDeviceButtonClicked() {
        view?.showConfirmationDialog()
    }

    override fun useThisDeviceConfirmed() {
        // Registers the geo device before navigating, then drops the cached settings so the next
        // onStart does not render the pre-registration state.
        presenterScope.launch {
            registerGeoDeviceIfNeededUseCase.run()
            view?.navigateToOnboardingSteps()
            mAlarmApplication.clearCachedResponse(GetAmbientCareReceivingSettingsResponse::class.java)
        }
    }
    // endregion

    /*
    * CLICKS
    */

    override fun finishSetupClicked() {
        FamilyCircleFinishSetupClickedUseCase(mAlarmApplication).run(view)
    }

    /**
     * Completes setup in every case, but closes the screen only when the setup is for this device.
     */
    override fun setupComplete(isDifferentDevice: Boolean) {
        completeSetupUseCase.run()
        if (!isDifferentDevice) {
            view?.exit()
        }
    }

    override fun ambientSharedDataUpdated(sharingData: Boolean) {
        // The dialog appears only on the first switch-off; the flag still updates and is sent
        // every time.
        if (!sharingData && !dataSharingDialogShown) {
            dataSharingDialogShown = true
            view?.showDataShareTurnedOffDialog()
        }

        dataSharing = sharingData
        updatePermissions(true)
        view?.showShareContent(dataSharing)
    }

    /*
    * GPS / Location related
    */

    override fun ambientLocationSharingUpdated(isSharing: Boolean, fromUser: Boolean) {
        // The flag is stored and sent before the geo-services flow starts, so the choice is
        // recorded even if that flow later fails.
        gpsAccept = isSharing
        updatePermissions(true)

        if (isSharing) {
            enableGeoServicesDialogConfirmClicked(fromUser)
        }
    }

    override fun ambientActivitySharingUpdated(isSharing: Boolean) {
        stepsAccept = isSharing
        updatePermissions(true)

        val requiredActivityRecognitionPermissions = AmbientCareReceiverPermissionsHelper.requiredActivityRecognitionPermissions
        // Asks for permission only when the platform names a required permission, the user is
        // switching on, and the permission is not yet granted.
        if (requiredActivityRecognitionPermissions != null && isSharing && !activityPermission) {
            view?.requestPermissions(
                AmbientCareReceiverPermissionsHelper.activityRecognitionSharedPrefKey,
                arrayOf(requiredActivityRecognitionPermissions),
                REQUEST_PERMISSION_CODE_ACTIVITY_RECOGNITION
            )
        }
    }

    /**
     * Resends with fromUser false and redraws the active-device view using the effective location
     * and steps values.
     */
    override fun onPermissionsUpdate() {
        updatePermissions()
        view?.showCurrentDeviceActive(dataSharing, locationSharing, stepsSharing, careGiverItems)
    }

    override fun onLocationSettingsResult() {
        // After returning from location settings, the active view is refreshed only if services
        // are now on; otherwise the switch is turned off.
        if (utils.isLocationServicesTurnedOn(mAlarmApplication.context)) {
            onPermissionsUpdate()
        } else {
            view?.updateLocationSwitch(false)
        }
    }

    override fun onActivityPermissionUpdate() {
        if (utils.hasActivityRecognitionPermission(mAlarmApplication.context)) {
            onPermissionsUpdate()
        } else {
            view?.updateActivitySwitch(false)
        }
    }

    override fun onGoToSettingsDialogFinished(isGoToSettingsClicked: Boolean) {
        // Declining to open settings turns the activity switch off, since the permission is still
        // missing.
        if (isGoToSettingsClicked) {
            view?.goToAndroidSettings()
        } else {
            view?.updateActivitySwitch(false)
        }
    }

    override fun goToSubscribersFragmentButtonClicked() {
        view?.goToSubscribersFragment()
    }

    override fun enableGeoServicesDialogConfirmClicked(fromUser: Boolean) {
        // Skipped entirely when no view is attached, because the helper needs the view.
        view?.apply {
            presenterHelper.enableGeoServicesDialogConfirmClicked(this, fromUser)
        }
    }

    override fun locationPermissionDialogAllowClicked() {
        presenterHelper.locationPermissionDialogAllowClicked()
    }

    override fun locationPermissionGranted() {
        // With permission granted but location services off, the view is asked to check location
        // settings instead of refreshing.
        if (utils.isLocationServicesTurnedOn(mAlarmApplication.context)) {
            onPermissionsUpdate()
        } else {
            view?.checkLocationSettings()
        }
    }

    override fun locationPermissionDialogDenyClicked() {
        presenterHelper.locationPermissionDialogDenyClicked()
    }

    override fun enableGeoServicesDialogCancelClicked() {
        // Nothing to do here
    }

    override fun wrongPermissionsDialogConfirmClicked() {
        presenterHelper.wrongPermissionsDialogConfirmClicked()
    }

    override fun wrongPermissionsDialogCancelClicked() {
        // Switches are re-enabled here because this path sends no permissions update that would
        // re-enable them through onUpdate.
        view?.updateLocationSwitch(false)
        view?.setSwitchesEnabled(true)
    }

    override fun wrongPermissionsDialogGoToSettingsClicked() {
        view?.apply {
            presenterHelper.wrongPermissionsDialogGoToSettingsClicked(this)
        }
    }

    override fun wrongPermissionsDialogGoToLocationSettingsClicked() {
        view?.apply {
            presenterHelper.wrongPermissionsDialogGoToLocationSettingsClicked(this)
        }
    }

    override fun backgroundLocationPermissionMissing() {
        view?.apply {
            presenterHelper.showBackgroundLocationPermissionDialog(this)
        }
    }

    override fun onResumeCalled(
        foregroundLocationEnabled: Boolean,
        backgroundLocationEnabled: Boolean,
        preciseLocationEnabled: Boolean,
        isBatteryOptimizationIgnored: Boolean,
    ) {
        view?.apply {
            // Passes the resume-time permission and battery-optimization state to the helper,
            // which decides what to show next.
            presenterHelper.onResumeCalled(
                this,
                foregroundLocationEnabled,
                backgroundLocationEnabled,
                preciseLocationEnabled,
                isBatteryOptimizationIgnored,
            )
        }
    }

    override fun preciseLocationPermissionDialogUnderstood() {
        view?.apply {
            presenterHelper.showLocationPermissionRequestDialog(this)
        }
    }

    override fun continueFlowWithBatteryOptimizationSet() {
        presenterHelper.continueWithTheFlow()
    }

    private fun handleGetAmbientCareReceivingSettingsResponse(
        ambientCareReceivingSettingsResponse: GetAmbientCareReceivingSettingsResponse,
    ) {
        // Overwrites all local choices and the caregiver list from the response, discarding any
        // unsent local state.
        stepsAccept = ambientCareReceivingSettingsResponse.ambientCareReceiverPermissions.stepsAccept
        gpsAccept = ambientCareReceivingSettingsResponse.ambientCareReceiverPermissions.gpsAccept
        dataSharing = ambientCareReceivingSettingsResponse.ambientCareReceiverPermissions.dataShareAccept
        careGiverItems = ambientCareReceivingSettingsResponse.careGivers

        view?.apply {
            // onboarding status 2: setup already finished
            if (cachedCareReceiverItem?.onboardingStatus == 2) {
                // ambientManager judges from the permissions whether this device is the primary
                // one; if not, the other device's description is shown instead.
                if (ambientManager.isCurrentDeviceActive(ambientCareReceivingSettingsResponse.ambientCareReceiverPermissions)) {
                    showCurrentDeviceActive(dataSharing, locationSharing, stepsSharing, careGiverItems)
                    showShareContent(dataSharing)
                } else {
                    showCurrentDeviceNotActive(ambientCareReceivingSettingsResponse.ambientCareReceiverPermissions.ambientPrimaryDeviceDescription)
                }
            } else {
                // Any other status, including a missing cached participant, leads to the
                // finish-setup state.
                showFinishSetup()
            }
        }
    }

    /*
    * HELPER
    */
    private val activityPermission
        get() = utils.hasActivityRecognitionPermission(mAlarmApplication.context)

    private val locationPermission
        get() = utils.hasLocationPermission(mAlarmApplication.context)

    private val locationServicesEnabled
        get() = utils.isLocationServicesTurnedOn(mAlarmApplication.context)

    /**
     * All three must hold; for example, gpsAccept true with permission granted but services off
     * gives false.
     */
    private val locationSharing
        get() = gpsAccept && locationPermission && locationServicesEnabled

    /**
     * Request code passed to requestPermissions so the activity recognition result can be told
     * apart from other permission results.
     */
    private val REQUEST_PERMISSION_CODE_ACTIVITY_RECOGNITION = 25
}
