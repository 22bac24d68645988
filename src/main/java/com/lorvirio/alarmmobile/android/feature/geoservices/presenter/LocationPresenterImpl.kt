/*
 * Drives the location sharing settings screen. It sends web requests through a LocationClientImpl,
 * routes each response through onUpdate, and folds the results into a LocationState StateFlow that
 * the view renders. Mutable fields mirror the last geo location settings response and track
 * requests still in flight, and updateView rebuilds the toggle, issue rows and feature list from
 * them. Enabling runs as a chain: features request, enable dialog, permission handling in
 * LocationRequestPresenterHelper, settings request, start-tracking request, an optional fence-link
 * request, and then continueEnablingGeoServices. That last step either re-fetches the data or
 * opens the confirm home fence flow.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.webservices.response.GetAlarmModeDeviceLocationSettingsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverDataResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.SetAmbientCareReceiverDeviceFenceLinksResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.client.LocationClient
import com.lorvirio.alarmmobile.android.feature.geoservices.client.LocationClientImpl
import com.lorvirio.alarmmobile.android.feature.geoservices.singleton.IGeoServicesManager
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationView
import com.lorvirio.alarmmobile.android.feature.geoservices.util.LocationDependencyProvider
import com.lorvirio.alarmmobile.android.feature.geoservices.util.locationsharingfeatures.AlarmModeDeviceLocationSharingFeature
import com.lorvirio.alarmmobile.android.feature.geoservices.util.locationsharingfeatures.LocationSharingFeature
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetGeoServicesFeaturesRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetAllFencesForCustomerResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoLocationSettingsResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoServicesFeaturesResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetPhoneDeviceNameResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.UpdatePhoneDeviceNameResponse
import com.lorvirio.alarmmobile.android.feature.managedevices.permission.UnifyMobileDeviceNamesReadPermissionChecker
import com.lorvirio.alarmmobile.android.util.VersionUtils
import com.lorvirio.alarmmobile.android.util.VersionUtilsKt
import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse
import com.lorvirio.alarmmobile.android.webservice.response.StartTrackingPhoneResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.compose.component.Button
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterState
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterStateDelegate
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

import java.util.ArrayList

import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.StateFlow

/**
 * locationDependencyProvider supplies the flags that gate requests and rows:
 * geoServicesPermission, geoLocationAccuracyUIEnabled, familyCircleParticipantPermission and
 * alarmModeDeviceLocationPermission. It defaults to a new instance, so a caller may pass another
 * one in.
 */
class LocationPresenterImpl(
    application: AlarmApplication,
    multiSystemAccessManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    geoServicesManager: IGeoServicesManager,
    private val locationDependencyProvider: LocationDependencyProvider = LocationDependencyProvider()
) : AlarmPresenterImpl<LocationView, LocationClient>(application, multiSystemAccessManager, requestProcessor),
    LocationPresenter, PresenterState<LocationState> {
    /**
     * Only locationPermissionGranted sets this, and only when tracking is not paused. While it is
     * true, the next settings response starts tracking instead of redrawing, and onResume skips
     * the device name fetch. continueEnablingGeoServices clears it when no home fence confirmation
     * is pending; otherwise updateView clears it after opening the confirm home flow.
     */
    private var enabledGeoServices = false
    /**
     * These three fields mirror selfSubscribedToGeoLocation, selfPausedGeoLocation and
     * anyOtherGeoLocation from the last settings response. doRefresh resets all three to false
     * when no geofence password is stored.
     */
    private var isSubscribedToGeofencing = false
    private var trackingPausedForCurrent = false
    private var trackingLiveForOthers = false
    private var isCommercial = false
    /**
     * Together with makingGetDeviceNameRequest, this tracks the two requests that turn on the
     * spinner. A response clears the spinner only when neither request is still pending.
     * onRequestFailed clears only this flag.
     */
    private var makingLocationSettingsRequest = false
    private var makingGetDeviceNameRequest = false
    /**
     * This name is sent with the start-tracking request and shown on the edit screen. The order of
     * choice is the phone device name, then the push device name, then
     * BaseVersionUtils.getPhoneDescription(). While it is null, doStartTrackingPhoneRequest sends
     * nothing.
     */
    private var currentDeviceName: String? = null
    /**
     * deviceNameForPush and deviceNameForGeo are set only when the two names differ. They are the
     * values syncDevicesClicked sends.
     */
    private var deviceNameForPush: String? = null
    private var deviceNameForGeo: String? = null
    /**
     * Taken from the start-tracking response and passed to showConfirmHomeFlow.
     */
    private var geoFenceId: Long = 0
    /**
     * The disable dialog sets this so that a successful pause also stops the location service
     * while other users are still tracked. It is reset after every successful pause or unpause.
     */
    private var disableTrackingForDevice = false
    /**
     * True when the last settings response had no home fence. Together with enabledGeoServices, it
     * makes updateView open the confirm home flow one time.
     */
    private var shouldShowConfirmHomeFenceFlow = false
    /**
     * Set when the confirm home flow or the geofencing screen opens. The next onResume passes it
     * to doRefresh as forceRefresh, so coming back from those screens re-fetches settings instead
     * of reusing the stored response. onResume then clears it.
     */
    private var launchedConfirmHomeFenceFlow = false
    private var geoFenceLatitude = 0.0
    private var geoFenceLongitude = 0.0
    /**
     * While this is null, doGeoLocationSettingsRequest sends a request even when forceRequest is
     * false.
     */
    private var latestGeoSettingsResponse: GetGeoLocationSettingsResponse? = null
    /**
     * Only handleGetFencesResponse assigns this. geoLocationIssueClicked checks isInitialized
     * before reading it.
     */
    private lateinit var homeGeoFenceItem: GeoFenceItem
    private var streetAddress: String? = null
    /**
     * When geoLocationAccuracyUIEnabled is also set, this empties the feature list, enables the
     * geofencing issue row and triggers a fence list fetch.
     */
    private var homeFenceHasLowGeoAccuracy = false

    /**
     * Holds the single LocationState. Every UI change goes through updateState with a copy lambda.
     */
    private val stateDelegate = PresenterStateDelegate(LocationState())

    override val state: StateFlow<LocationState>
        get() = stateDelegate.state

    override fun updateState(update: LocationState.() -> LocationState) {
        stateDelegate.updateState(update)
    }

    protected override fun createClient(): LocationClient {
        return LocationClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    private val locationRequestPresenterHelper: LocationRequestPresenterHelper
    private val locationSpecificFeaturesList: MutableList<LocationSharingFeature>

    /**
     * Runs after the property initializers above, including stateDelegate. A null client skips
     * passing the geo services manager.
     */
    init {
        locationSpecificFeaturesList = ArrayList<LocationSharingFeature>()
        locationRequestPresenterHelper = LocationRequestPresenterHelper(this)
        client?.setGeoServicesManager(geoServicesManager)
    }

    val selectedCustomerId: Int
        get() = mAlarmApplication.selectedCustomerId

    /**
     * The helper gets the current permission results before doRefresh runs. doRefresh and
     * locationSharingEnabled read the helper's hasLocationPermission and hasActivityPermission.
     */
    override fun onResumeCalled(
        hasLocationPermission: Boolean,
        hasBackgroundLocationPermission: Boolean,
        hasPreciseLocationPermission: Boolean,
        hasActivityPermission: Boolean
    ) {
        view?.let {
            locationRequestPresenterHelper.onResumeCalled(
                it,
                hasLocationPermission,
                hasBackgroundLocationPermission,
                hasPreciseLocationPermission,
                hasActivityPermission
            )
        }
        // forceRefresh is true only when a confirm home fence or geofencing screen opened since
        // the last resume. Otherwise a stored settings response is reused if there is one.
        doRefresh(launchedConfirmHomeFenceFlow)
        launchedConfirmHomeFenceFlow = false
        // During an enable flow, continueEnablingGeoServices fetches the device name, so this
        // fetch is skipped here.
        if (!enabledGeoServices) {
            doGetPhoneDeviceNameRequest()
        }
        generateLocationFeaturePermissionsInfo()
    }

    override fun doRefreshCalled() {
        doRefresh(true)
    }

    /**
     * Starts the enable chain. The features response opens the enable dialog with its notification
     * types, and onRequestFinished for that request clears the spinner.
     */
    override fun geoServicesToggleButtonChecked() {
        updateState {
            copy(isLoading = true)
        }
        client?.sendGetGeoServicesFeaturesRequest(selectedCustomerId)
    }

    /**
     * Unchecking pauses tracking for the selected customer; it does not unsubscribe.
     */
    override fun geoServicesToggleButtonUnchecked() {
        doPauseUnpauseTrackingRequest(true, selectedCustomerId)
    }

    override fun enableGeoServicesDialogConfirmClicked(receiveNotifications: Boolean) {
        view?.let { locationRequestPresenterHelper.enableGeoServicesDialogConfirmClicked(it, receiveNotifications) }
    }

    override fun enableGeoServicesDialogCancelClicked() {
        updateView()
    }

    /**
     * Marks the device for disabling, so onPauseUnpauseRequestSuccess stops the location service
     * even while others are tracked.
     */
    override fun disableGeoServicesDialogConfirmClicked() {
        disableTrackingForDevice = true
        doPauseUnpauseTrackingRequest(true, 0)
    }

    override fun disableGeoServicesDialogCancelClicked() {
        updateView()
    }

    override fun locationPermissionDialogAllowClicked() {
        locationRequestPresenterHelper.locationPermissionDialogAllowClicked()
    }

    /**
     * If tracking is only paused, granting permission unpauses it. Otherwise this starts tracking:
     * it flags enabledGeoServices and forces a settings request, and the response to that request
     * sends the start-tracking request.
     */
    override fun locationPermissionGranted() {
        if (trackingPausedForCurrent) {
            doPauseUnpauseTrackingRequest(false, selectedCustomerId)
        } else {
            enabledGeoServices = true
            doGeoLocationSettingsRequest(true)
        }
    }

    override fun locationPermissionDialogDenyClicked() {
        locationRequestPresenterHelper.locationPermissionDialogDenyClicked()
    }

    override fun wrongPermissionsDialogConfirmClicked() {
        locationRequestPresenterHelper.wrongPermissionsDialogConfirmClicked()
    }

    override fun wrongPermissionsDialogCancelClicked() {
        enableGeoServicesDialogCancelClicked()
    }

    override fun wrongPermissionsDialogGoToSettingsClicked() {
        view?.let { locationRequestPresenterHelper.wrongPermissionsDialogGoToSettingsClicked(it) }
    }

    override fun wrongPermissionsDialogGoToLocationSettingsClicked() {
        view?.let { locationRequestPresenterHelper.wrongPermissionsDialogGoToLocationSettingsClicked(it) }
    }

    override fun backgroundLocationPermissionMissing() {
        view?.let { locationRequestPresenterHelper.showBackgroundLocationPermissionDialog(it) }
    }

    override fun preciseLocationPermissionDialogUnderstood() {
        view?.let { locationRequestPresenterHelper.showLocationPermissionRequestDialog(it) }
    }

    override fun disableTrackingForDeviceButtonClicked() {
        view?.showDisableGeoServicesDialog()
    }

    override fun issuesRowClicked() {
        view?.startLocationIssuesFragment()
    }

    /**
     * With the unified device names read permission, this opens the device name page. Without it,
     * the edit screen opens with currentDeviceName, and nothing happens while that name is still
     * null.
     */
    override fun deviceNameRowClick() {
        if (hasSufficientPermissions(UnifyMobileDeviceNamesReadPermissionChecker())) {
            view?.goToDeviceNamePage()
        } else {
            currentDeviceName?.let {
                view?.showEditDeviceNameScreen(it)
            }
        }
    }

    /**
     * paused is the direction of the request that succeeded. Example: a pause with
     * trackingLiveForOthers true and disableTrackingForDevice false keeps the location service
     * running, and flipping either flag stops it. Either way, settings and feature info are
     * fetched again afterwards.
     */
    override fun onPauseUnpauseRequestSuccess(paused: Boolean) {
        view?.let {
            if (paused) {
                it.showPauseTrackingSuccessToast()
                if (disableTrackingForDevice || !trackingLiveForOthers) {
                    it.stopLocationService()
                }
            } else {
                it.showUnpauseTrackingSuccessToast()
                it.startLocationService()
            }
            disableTrackingForDevice = false
            doGeoLocationSettingsRequest(true)
            generateLocationFeaturePermissionsInfo()
        }
    }

    /**
     * On failure the fields are unchanged, so updateView puts the toggle back to its previous
     * state and re-enables it.
     */
    override fun onPauseUnpauseRequestAuthenticationFailure(paused: Boolean) {
        view?.let {
            if (paused) {
                it.showPauseTrackingAuthenticationFailureToast()
            } else {
                it.showUnpauseTrackingAuthenticationFailureToast()
            }
            updateView()
        }
    }

    override fun onPauseUnpauseRequestHttpFailure(paused: Boolean) {
        view?.let {
            if (paused) {
                it.showPauseTrackingHttpFailureToast()
            } else {
                it.showUnpauseTrackingHttpFailureToast()
            }
            updateView()
        }
    }

    /**
     * A non-empty push name takes priority and is sent with true. Otherwise the geo name is sent
     * with false. handleUpdatePhoneDeviceNameResponse or onRetryDialogConfirmed returns the button
     * from Loading to Default.
     */
    override fun syncDevicesClicked() {
        if (deviceNameForPush != null && deviceNameForPush!!.length > 0) {
            deviceNameForPush?.let {
                client?.doUpdatePhoneDeviceNameRequest(
                    mAlarmApplication.selectedCustomerId,
                    it,
                    true
                )
            }
        } else {
            deviceNameForGeo?.let {
                client?.doUpdatePhoneDeviceNameRequest(
                    mAlarmApplication.selectedCustomerId,
                    it,
                    false
                )
            }
        }
        updateState {
            copy(deviceSyncButtonState = Button.State.Loading)
        }
    }

    /**
     * super runs first. Each known response type goes to its own handler, and other types get no
     * handling here.
     */
    override fun <T : BaseResponse> onUpdate(response: T, extraData: Bundle) {
        super.onUpdate(response, extraData)
        when (response) {
            is GetGeoLocationSettingsResponse -> {
                handleGetGeoLocationSettingsResponse(response)
            }

            is GetPushNotificationSettingsResponse -> {
                // The push issue counts as present when notifications are paused or the device is
                // not subscribed to them.
                handlePushNotificationIssueUI(response.pushNotificationsPaused || !response.subscribedToPushNotifications)
            }

            is StartTrackingPhoneResponse -> {
                handleStartTrackingPhoneResponse(response)
            }

            is SetAmbientCareReceiverDeviceFenceLinksResponse -> {
                // The fence-link step of the enable chain is done. Enabling continues with the
                // current view, which may be null.
                continueEnablingGeoServices(view)
            }

            is GetGeoServicesFeaturesResponse -> {
                val locationView = view
                locationView?.showEnableGeoServicesDialog(response.notificationTypes)
            }

            is GetPhoneDeviceNameResponse -> {
                handleGetPhoneDeviceNameResponse(response)
            }

            is UpdatePhoneDeviceNameResponse -> {
                handleUpdatePhoneDeviceNameResponse(response)
            }

            is GetAlarmModeDeviceLocationSettingsResponse -> {
                handleGetAlarmModeDeviceLocationSettingsResponse(response)
            }

            is GetAllFencesForCustomerResponse -> {
                handleGetFencesResponse(response.geoFencesList)
            }
        }
    }

    override fun onRequestFinished(extraData: Bundle) {
        super.onRequestFinished(extraData)
        // The request class arrives in extraData as a canonical name string, so a bundle without
        // that key never matches.
        if (extraData.getString("REQUEST_CLASS", "") == GetGeoServicesFeaturesRequest::class.java.canonicalName) {
            updateView(true)
        }
    }

    /**
     * The in-flight flag is cleared first, so the spinner check below waits only on a pending
     * settings request. In the fallback branch, the phone description is kept for the
     * start-tracking request but the shown name is cleared.
     */
    private fun handleGetPhoneDeviceNameResponse(response: GetPhoneDeviceNameResponse) {
        makingGetDeviceNameRequest = false
        if (view != null) {
            val phoneDeviceName = response.phoneDeviceName
            if (phoneDeviceName != null) {
                currentDeviceName = phoneDeviceName
                updateState {
                    copy(deviceName = phoneDeviceName)
                }
                showOrHideSyncDeviceNamesWarning(response)
            } else {
                val pushDeviceName = response.pushDeviceName
                if (pushDeviceName != null) {
                    currentDeviceName = pushDeviceName
                    updateState {
                        copy(deviceName = pushDeviceName)
                    }
                } else {
                    currentDeviceName = BaseVersionUtils.getPhoneDescription()
                    updateState {
                        copy(
                            deviceName = null,
                            deviceNameSyncWarning = null
                        )
                    }
                }
            }
            if (!makingGetDeviceNameRequest && !makingLocationSettingsRequest) {
                updateState {
                    copy(isLoading = false)
                }
            } // Otherwise, one of the above requests will call updateView.
        }
    }

    /**
     * Called only when the accuracy UI is enabled and the home fence has low accuracy. It stores
     * the first fence that reports isHome.
     */
    private fun handleGetFencesResponse(list: ArrayList<GeoFenceItem>) {
        // A list without a home fence leaves the previous homeGeoFenceItem in place. If none was
        // ever stored, geoLocationIssueClicked does not open the geofencing screen.
        val item = list.firstOrNull { it.isHome() } ?: return
        homeGeoFenceItem = item
    }

    private fun showOrHideSyncDeviceNamesWarning(response: GetPhoneDeviceNameResponse) {
        // Show the sync names rows when the push device name is
        // different than the phone device name.
        // Otherwise, hide the rows if they are showing.
        val pushDeviceName = response.pushDeviceName
        // Example: push name "A" and phone name "B" set both sync fields and show
        // primaryDeviceName as the warning. A null push name, or one equal to the phone name,
        // hides the warning but leaves the earlier sync fields in place.
        if (pushDeviceName != null && pushDeviceName != response.phoneDeviceName) {
            deviceNameForPush = response.pushDeviceName
            deviceNameForGeo = response.phoneDeviceName
            updateState {
                copy(deviceNameSyncWarning = response.primaryDeviceName)
            }
        } else {
            updateState {
                copy(deviceNameSyncWarning = null)
            }
        }
    }

    /**
     * All fields are copied before anything reads them. During an enable flow, the response leads
     * to doStartTrackingPhoneRequest. Otherwise the view is redrawn, and the spinner clears unless
     * the device name request is still pending, because the settings flag was just cleared.
     */
    private fun handleGetGeoLocationSettingsResponse(response: GetGeoLocationSettingsResponse) {
        makingLocationSettingsRequest = false
        // A missing home fence arms the confirm home fence flow, which updateView opens once
        // enabling reaches it.
        shouldShowConfirmHomeFenceFlow = !response.hasHomeFence()
        latestGeoSettingsResponse = response
        isSubscribedToGeofencing = response.selfSubscribedToGeoLocation
        trackingPausedForCurrent = response.selfPausedGeoLocation
        trackingLiveForOthers = response.anyOtherGeoLocation
        isCommercial = response.isCommercial
        geoFenceLatitude = response.geoFenceLatitude
        geoFenceLongitude = response.geoFenceLongitude
        streetAddress = response.streetAddress
        homeFenceHasLowGeoAccuracy = response.homeFenceHasLowGeoAccuracy

        if (enabledGeoServices) {
            doStartTrackingPhoneRequest()
        } else {
            updateView(!makingLocationSettingsRequest && !makingGetDeviceNameRequest)
        }

        // Fences are fetched only to find the home fence for the geofencing issue row.
        if (locationDependencyProvider.geoLocationAccuracyUIEnabled && homeFenceHasLowGeoAccuracy) {
            client?.doGetAllFencesForCustomer(mAlarmApplication.selectedCustomerId)
        }
    }

    /**
     * The returned geofence password goes to the view. doRefresh and doPauseUnpauseTrackingRequest
     * read a password back through getGeoFencePassword.
     */
    private fun handleStartTrackingPhoneResponse(response: StartTrackingPhoneResponse) {
        view?.let {
            it.showStartTrackingSuccessToast()
            val geoFencePassword = response.geoDevicePassword
            it.saveGeoFencePassword(geoFencePassword)
            geoFenceId = response.geoFenceId
            // With the family circle flag set, fence links are set first.
            // continueEnablingGeoServices then runs from onUpdate when that response arrives.
            // receiverId falls back to 0 when there is no cached receiver response or it has no
            // receiver data.
            if (locationDependencyProvider.familyCircleParticipantPermission &&
                client != null
            ) {
                client?.let {
                    val selectedCustomerId = selectedCustomerId
                    val getAmbientReceiverDataResponse =
                        mAlarmApplication.getCachedResponse(
                            AmbientCareReceiverDataResponse::class.java
                        )
                    val ambientCareReceiverData = getAmbientReceiverDataResponse?.ambientCareReceiverData
                    val receiverId =
                        if (getAmbientReceiverDataResponse != null && ambientCareReceiverData != null) {
                            ambientCareReceiverData.ambientCareReceiverId
                        } else {
                            0
                        }
                    it.doSetAmbientCareReceiverDeviceFenceLinksRequest(
                        selectedCustomerId,
                        receiverId
                    )
                }
            } else {
                continueEnablingGeoServices(it)
            }
        }
    }

    /**
     * An unsuccessful response changes nothing. The list holds at most one alarm mode entry: an
     * existing entry only has optedIn updated, and a new one is added only when the setting is
     * enabled for the account. The == true checks treat anything but true as not opted in.
     */
    private fun handleGetAlarmModeDeviceLocationSettingsResponse(response: GetAlarmModeDeviceLocationSettingsResponse) {
        if (response.isSuccess) {
            var existing =
                locationSpecificFeaturesList.firstOrNull { it.featureName == R.string.alarm_mode_location_sharing }
            existing?.optedIn = response.alarmModeDeviceLocationSetting.enableLocationSharing == true
            if (existing == null && response.alarmModeDeviceLocationSetting.enabledForAccount) {
                existing =
                    AlarmModeDeviceLocationSharingFeature(response.alarmModeDeviceLocationSetting.enableLocationSharing == true)
                locationSpecificFeaturesList.add(existing)
            }
            // The feature list is emptied when sharing is off or no feature applies, and also when
            // the low-accuracy geofencing issue takes over. Only opted-in sharing leads to a push
            // status request, whose response sets isPushNotificationIssueEnabled.
            if (!locationSharingEnabled() || locationSpecificFeaturesList.isEmpty()) {
                updateState {
                    copy(
                        featurePermissions = persistentListOf(),
                        isPushNotificationIssueEnabled = false
                    )
                }
            } else if (locationDependencyProvider.geoLocationAccuracyUIEnabled && homeFenceHasLowGeoAccuracy) {
                updateState {
                    copy(
                        featurePermissions = persistentListOf(),
                        isPushNotificationIssueEnabled = false
                    )
                }
            } else {
                updateState {
                    copy(featurePermissions = locationSpecificFeaturesList.toImmutableList())
                }
                if (response.alarmModeDeviceLocationSetting.enableLocationSharing == true) {
                    doPushNotificationStatusRequest()
                } else {
                    updateState {
                        copy(isPushNotificationIssueEnabled = false)
                    }
                }
            }
        }
    }

    private fun handleUpdatePhoneDeviceNameResponse(response: UpdatePhoneDeviceNameResponse) {
        if (response.isSuccess) {
            // The push name is used when it is non-empty. When it is empty, the geo name is used
            // instead.
            val deviceName = if (deviceNameForPush != null) {
                if (deviceNameForPush!!.isEmpty()) deviceNameForGeo else deviceNameForPush
            } else {
                deviceNameForPush
            }
            updateState {
                copy(deviceName = deviceName)
            }

            // Place device names in the response in the cache so now on they will have the updated names
            val response =
                mAlarmApplication.getCachedResponse(
                    GetPhoneDeviceNameResponse::class.java
                )
            // Both names get the same value, so showOrHideSyncDeviceNamesWarning would find them
            // equal for this response and hide the warning.
            if (response != null) {
                response.phoneDeviceName = deviceName
                response.pushDeviceName = deviceName
            }
            updateState {
                copy(
                    deviceNameSyncWarning = null,
                    deviceSyncButtonState = Button.State.Default
                )
            }
        } else {
            updateState {
                copy(deviceSyncButtonState = Button.State.Default)
            }
        }
    }

    /**
     * Last step of the enable chain, reached straight from the start-tracking response or after
     * the fence-link response. With no home fence confirmation pending, the flow ends here and the
     * name, settings and feature info are fetched again. With one pending, updateView sees
     * enabledGeoServices still true and opens the confirm home flow.
     */
    private fun continueEnablingGeoServices(locationView: LocationView?) {
        locationView?.let {
            it.startLocationService()
            if (enabledGeoServices && !shouldShowConfirmHomeFenceFlow) {
                enabledGeoServices = false
                doGetPhoneDeviceNameRequest()
                doGeoLocationSettingsRequest(true)
                generateLocationFeaturePermissionsInfo()
            } else {
                updateView(!(makingLocationSettingsRequest || makingGetDeviceNameRequest))
            }
        }
    }

    /**
     * The toggle is disabled first, and a later updateView re-enables it according to
     * geoServicesPermission. When forceRequest is false and a response is already stored, nothing
     * is sent and the view is redrawn from the fields.
     */
    private fun doGeoLocationSettingsRequest(forceRequest: Boolean) {
        view?.let {
            updateState {
                copy(isGeoServicesToggleEnabled = false)
            }
            if (client != null && (forceRequest || latestGeoSettingsResponse == null)) {
                makingLocationSettingsRequest = true
                updateState {
                    copy(isLoading = true)
                }
                client?.doGetGeoLocationSettingsRequest(selectedCustomerId)
            } else {
                updateView()
            }
        }
    }

    /**
     * The shown name is cleared while loading. The in-flight flag is set only when a client exists
     * to send the request.
     */
    private fun doGetPhoneDeviceNameRequest() {
        updateState {
            copy(
                isLoading = true,
                deviceName = null
            )
        }
        client?.let {
            makingGetDeviceNameRequest = true
            it.doGetPhoneDeviceNameRequest(selectedCustomerId)
        }
    }

    /**
     * Nothing is sent when no geofence password is stored. The values from
     * VersionUtils.getDeviceUid and getHaiku go with the password and the customer id.
     */
    private fun doPauseUnpauseTrackingRequest(pause: Boolean, customerId: Int) {
        view?.let {
            updateState {
                copy(isGeoServicesToggleEnabled = false)
            }
            val geoFencePassword = it.getGeoFencePassword()
            if (geoFencePassword != null) {
                client?.let {
                    val deviceUid = VersionUtils.getDeviceUid(mAlarmApplication)
                    val deviceHaiku = VersionUtils.getHaiku()
                    it.doPauseUnpauseTrackingRequest(
                        deviceUid,
                        deviceHaiku,
                        geoFencePassword,
                        customerId,
                        pause
                    )
                }
            }
        }
    }

    /**
     * Needs currentDeviceName, which handleGetPhoneDeviceNameResponse sets. The toggle stays
     * disabled until a later updateView.
     */
    private fun doStartTrackingPhoneRequest() {
        updateState {
            copy(isGeoServicesToggleEnabled = false)
        }
        if (currentDeviceName != null) {
            client?.let {
                it.doStartTrackingPhoneRequest(selectedCustomerId, currentDeviceName!!)
            }
        }
    }

    /**
     * The response comes back through onUpdate as GetPushNotificationSettingsResponse and drives
     * handlePushNotificationIssueUI.
     */
    private fun doPushNotificationStatusRequest() {
        if (locationDependencyProvider.alarmModeDeviceLocationPermission) {
            val selectedCustomerId = mAlarmApplication.selectedCustomerId
            client?.doGetPushNotificationSettingsRequest(selectedCustomerId, true)
        }
    }

    /**
     * A subscribed, unpaused user who no longer has a required permission is paused first. A
     * missing or empty geofence password means this device is not subscribed, so the tracking
     * fields are reset locally instead of requesting settings.
     */
    private fun doRefresh(forceRefresh: Boolean) {
        if (isUserSubscribedButDeniedPermission) {
            geoServicesToggleButtonUnchecked()
        }
        val geoServicesPassword = view?.getGeoFencePassword()
        if (geoServicesPassword == null || geoServicesPassword.length == 0) {
            // User not subscribed
            isSubscribedToGeofencing = false
            trackingPausedForCurrent = false
            trackingLiveForOthers = false
            updateView()
        } else {
            // Get geo location settings.
            doGeoLocationSettingsRequest(forceRefresh)
        }
    }

    /**
     * Example: subscribed, not paused, location granted, activity denied gives true only when
     * isVersionAtLeast10 holds. With location denied, it is true on any version.
     */
    private val isUserSubscribedButDeniedPermission: Boolean
        get() = isSubscribedToGeofencing && !trackingPausedForCurrent &&
                (!locationRequestPresenterHelper.hasLocationPermission ||
                        VersionUtilsKt.isVersionAtLeast10() && !locationRequestPresenterHelper.hasActivityPermission)

    /**
     * Unlike the check above, this requires the activity permission on every version. It drives
     * the checked toggle, the issue rows and the feature list.
     */
    private fun locationSharingEnabled(): Boolean {
        return isSubscribedToGeofencing && !trackingPausedForCurrent && locationRequestPresenterHelper.hasLocationPermission &&
                locationRequestPresenterHelper.hasActivityPermission
    }

    /**
     * Rebuilds every derived UI field from the presenter fields. isLoading is left as it is unless
     * isRequestDone is true. Example: sharing on, the accuracy UI enabled and a low-accuracy home
     * fence give an empty feature list and an enabled geofencing issue row.
     */
    private fun updateView(isRequestDone: Boolean = false) {
        updateState {
            copy(
                isLoading = if (isRequestDone) false else isLoading,
                isGeoServicesChecked = locationSharingEnabled(),
                isGeoServicesToggleEnabled = locationDependencyProvider.geoServicesPermission,
                isStopTrackingEnabled = trackingLiveForOthers,
                isLocationIssuesEnabled = !(view?.isLocationOptimized() ?: false) && locationSharingEnabled(),
                featurePermissions = if (!locationSharingEnabled() || locationDependencyProvider.geoLocationAccuracyUIEnabled &&
                    homeFenceHasLowGeoAccuracy
                ) {
                    persistentListOf()
                } else {
                    locationSpecificFeaturesList.toImmutableList()
                },
                isGeoFencingIssueEnabled = locationSharingEnabled() && locationDependencyProvider.geoLocationAccuracyUIEnabled &&
                        homeFenceHasLowGeoAccuracy
            )
        }

        // handle confirm home fence flow
        if (enabledGeoServices && shouldShowConfirmHomeFenceFlow) {
            view?.let {
                it.showConfirmHomeFlow(
                    isCommercial,
                    geoFenceId,
                    geoFenceLatitude,
                    geoFenceLongitude,
                    streetAddress
                )
            }
            // These three assignments make the flow one-shot. The next onResume forces a refresh,
            // and updateView does not reopen the flow.
            launchedConfirmHomeFenceFlow = true
            shouldShowConfirmHomeFenceFlow = false
            enabledGeoServices = false
        }
    }

    /**
     * Ignored when there is no view or the alarm mode permission flag is off. The issue shows only
     * while location sharing is on.
     */
    private fun handlePushNotificationIssueUI(devicePushNotificationsDisabled: Boolean) {
        if (view != null) {
            if (locationDependencyProvider.alarmModeDeviceLocationPermission) {
                updateState {
                    copy(
                        isPushNotificationIssueEnabled = devicePushNotificationsDisabled && locationSharingEnabled()
                    )
                }
            }
        }
    }

    /**
     * Empties the feature list right away. handleGetAlarmModeDeviceLocationSettingsResponse fills
     * it again, and no request is sent on tablets or when the permission flag is off.
     */
    private fun generateLocationFeaturePermissionsInfo() {
        updateState {
            copy(featurePermissions = persistentListOf())
        }
        if (locationDependencyProvider.alarmModeDeviceLocationPermission) {
            if (!mAlarmApplication.isTablet) {
                client?.doGetAlarmModeDeviceLocationSettingsRequest(selectedCustomerId)
            }
        }
    }

    /**
     * Redraws before the base handling, so the toggle and rows match the current fields.
     */
    override fun <T : BaseRequest<*>> onNoConnection(request: T) {
        if (view == null) {
            return
        }
        updateView()
        super.onNoConnection(request)
    }

    /**
     * Resets the spinner and the sync button, which could still be in Loading from the attempt
     * that is being retried.
     */
    override fun onRetryDialogConfirmed(customerId: String?) {
        super.onRetryDialogConfirmed(customerId)
        updateState {
            copy(
                isLoading = false,
                deviceSyncButtonState = Button.State.Default
            )
        }
    }

    /**
     * Clears only the settings in-flight flag and the spinner. makingGetDeviceNameRequest keeps
     * its value.
     */
    override fun <T : BaseRequest<*>> onRequestFailed(request: T, e: HttpException?) {
        makingLocationSettingsRequest = false
        updateState {
            copy(isLoading = false)
        }
    }

    /**
     * The helper resumes the permission flow it paused for the battery optimization step.
     */
    override fun continueFlowWithBatteryOptimizationSet() {
        locationRequestPresenterHelper.continueWithTheFlow()
    }

    /**
     * Opens the geofencing screen only after handleGetFencesResponse has stored a home fence. It
     * also marks the flow so that the next onResume forces a settings refresh.
     */
    override fun geoLocationIssueClicked() {
        if (::homeGeoFenceItem.isInitialized) {
            launchedConfirmHomeFenceFlow = true
            view?.showGeoFencingFragment(homeGeoFenceItem)
        }
    }

    override fun pushNotificationIssueClicked() {
        view?.showSystemGroupNotificationsView()
    }
}
