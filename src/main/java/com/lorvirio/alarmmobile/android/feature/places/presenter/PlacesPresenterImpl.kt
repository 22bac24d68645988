/*
 * Backs the places screen: loads the customer's geofences, picks the list, empty, place-detail or
 * mock layout, places the map camera and relays permission dialogs to
 * LocationRequestPresenterHelper. Fence lists arrive through onUpdate or, when mock filtering is
 * on, from a direct suspend call, and both go through handleGetFencesResponse. That handler then
 * requests the location settings, whose response decides the services-disabled banner and may open
 * the home fence flow. When the mock flag is on at onCreate, a MockLocationPresenterHelper runs
 * simulated walks, while this class takes GeofenceManager crossing callbacks and owns a 10-second
 * stop timeout.
 */
package com.lorvirio.alarmmobile.android.feature.places.presenter

import android.content.Context
import android.graphics.ColorFilter
import android.os.Bundle
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.lorvirio.alarmmobile.android.feature.geoservices.GeoServicesFeature
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationRequestPresenterHelper
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetAllFencesForCustomerResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoLocationSettingsResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoServicesFeaturesResponse
import com.lorvirio.alarmmobile.android.feature.places.client.PlacesClient
import com.lorvirio.alarmmobile.android.feature.places.client.PlacesClientImpl
import com.lorvirio.alarmmobile.android.feature.places.ui.GeoFenceCrossedListener
import com.lorvirio.alarmmobile.android.feature.places.ui.PlacesView
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.webservice.response.StartTrackingPhoneResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.geoservices.GeofenceManager
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.presentation.mvp.view.ViewProperties
import java.util.ArrayList
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Throws NoSuchElementException when no fence has the id, so callers check hasFenceWithId first.
 */
private fun ArrayList<GeoFenceItem>.getFenceWithId(fenceId: Long): GeoFenceItem {
    return first { it.fenceId == fenceId }
}

private fun ArrayList<GeoFenceItem>.hasFenceWithId(fenceId: Long): Boolean {
    if (this.isNullOrEmpty()) {
        return false
    }
    return any { it.fenceId == fenceId }
}

/**
 * Runs the block only when both halves are non-null, and passes them to it as non-null values.
 */
private inline infix fun Pair<GeoFenceItem?, ColorFilter?>.safeLet(function: (GeoFenceItem, ColorFilter) -> Unit) {
    if (this.first != null && this.second != null) {
        function(this.first!!, this.second!!)
    }
}

class PlacesPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
) : AlarmPresenterImpl<PlacesView, PlacesClient>(
    application,
    msaManager,
    requestProcessor,
),
    PlacesPresenter,
    GeoFenceCrossedListener,
    GeofenceManager.FenceCrossedUpdatesCallback {

    private var timeoutJob: Job? = null

    /**
     * Replaced by each fence response; setListMode then reorders it in place so the home fence
     * comes first.
     */
    private var fences = ArrayList<GeoFenceItem>()
    private var prefsAdapter: BasePreferencesAdapter? = null
    private var isViewPlaceMode = false
    private var viewPlaceGeoFenceItem: GeoFenceItem? = null
    private var viewPlaceGeoFenceColor: ColorFilter? = null
    /**
     * Centre of the home fence from the last list that contained one, passed to addPlace. It stays
     * 0.0 until such a list arrives.
     */
    private var homeFenceLatitude: Double = 0.0
    private var homeFenceLongitude: Double = 0.0
    /**
     * Recomputed from the settings response, or set true when no geo-fence password exists. It
     * also decides whether updateUi offers the mock controls.
     */
    private var shouldShowLocationServicesDisabledInfo: Boolean = false
    private var isMockLocationEnabled = false
    private var mockLocationPresenterHelper: MockLocationPresenterHelper? = null
    private val locationRequestPresenterHelper = LocationRequestPresenterHelper(this)
    private var geoFenceLatitude: Double = 0.0
    private var geoFenceLongitude: Double = 0.0
    /**
     * Taken from the start-tracking and settings responses and held until the pending home fence
     * confirmation flow is shown.
     */
    private var geoFenceId: Long = -1L
    /**
     * Set by the start-tracking response and cleared by the next settings response, so the confirm
     * flow opens once for each tracking start.
     */
    private var isConfirmHomeFenceFlowPending = false
    /**
     * Evaluated once at construction, for the customer selected at that time.
     */
    private val isCommercial = mMsaManager.isCommercialUnit(mAlarmApplication.selectedCustomerId)
    private var streetAddress: String = ""

    companion object

    fun setMockLocationEnabled(isMockLocationEnabled: Boolean) {
        this.isMockLocationEnabled = isMockLocationEnabled
    }

    /**
     * The mock flag is read only here. When it is off, no prefs adapter or mock helper is created,
     * and every mock method below returns its null fallback.
     */
    override fun onCreate() {
        super.onCreate()
        isMockLocationEnabled = Utils.isMockFenceCrossingEnabled()

        if (isMockLocationEnabled) {
            prefsAdapter = BasePreferencesAdapter(
                mAlarmApplication.context.getSharedPreferences(
                    "MOCK_PREFERENCES_KEY",
                    Context.MODE_PRIVATE,
                ),
            )

            mockLocationPresenterHelper = MockLocationPresenterHelper(presenter = this)
            client?.setGeoServicesCrossedListener(this)
        }
    }

    /**
     * The geo services manager goes to the client before the base class attaches the view.
     */
    override fun attachView(view: PlacesView?, properties: ViewProperties?) {
        if (isMockLocationEnabled) {
            view?.let {
                client?.setGeoServicesManager(it.getGeoServicesManager())
            }
        }
        super.attachView(view, properties)
    }

    override fun createClient(): PlacesClientImpl {
        return PlacesClientImpl(
            mAlarmApplication,
            mRequestProcessor,
            this@PlacesPresenterImpl,
            mAlarmApplication.sessionInfoAdapter,
        )
    }

    // PlacesPresenter Impl

    override fun onMapReady() {
        // With a geo-fence password and filtering turned on in the mock settings, fences come from
        // a direct suspend call and are handled in place; a null result counts as an empty list.
        // Otherwise the customer-wide request answers later through onUpdate.
        if (isMockLocationEnabled && mAlarmApplication.sessionInfoAdapter.geoFencePassword != null) {
            if (mockLocationPresenterHelper?.filterFences() == true) {
                presenterScope.launch {
                    handleGetFencesResponse(
                        fences = client?.doGetAllFences()?.geoFencesList ?: ArrayList(),
                    )
                }
                return
            }
        }
        client?.doGetAllFencesForCustomer(customerId = mAlarmApplication.selectedCustomerId)
    }

    override fun onGeoFenceClick(geoFenceItem: GeoFenceItem, colorFilter: ColorFilter) {
        viewPlaceGeoFenceItem = geoFenceItem
        viewPlaceGeoFenceColor = colorFilter
        isViewPlaceMode = true
        view?.viewPlace(isCommercial, geoFenceItem = geoFenceItem, colorFilter)
    }

    override fun onEditPlaceClick(geoFence: GeoFenceItem) {
        view?.editFence(geoFence)
        isViewPlaceMode = false
    }

    override fun onMarkerInfoWindowClick(marker: Marker) {
        if (marker.tag is GeoFenceItem) {
            val geoFence = marker.tag as GeoFenceItem
            view?.editFence(geoFence)
        }
    }

    override fun onManageLocationSettingsClick() {
        view?.showGeoServicesScreen()
    }

    override fun onTurnOnLocationClick() {
        view?.showProgressBar(true)
        client?.sendGetGeoServicesFeaturesRequest(
            customerId = mAlarmApplication.selectedCustomerId,
        )
    }

    override fun onPlaceDetailCancelClick() {
        isViewPlaceMode = false
        view?.showPlacesList(
            shouldShowLocationServicesDisabledInfo,
            isMockLocationEnabled,
        )
    }

    /**
     * Returns true when the back press only closed place detail, and false so the caller handles
     * it.
     */
    override fun onBackButtonPressed(): Boolean {
        if (isViewPlaceMode) {
            onPlaceDetailCancelClick()
            return true
        } else {
            return false
        }
    }

    override fun onAddFenceClick() {
        view?.addPlace(homeFenceLatitude, homeFenceLongitude)
    }

    override fun enableGeoServicesDialogCancelClicked() {
        // ignore
    }

    override fun enableGeoServicesDialogConfirmClicked(shouldEnableGpsSubscription: Boolean) {
        view?.let {
            locationRequestPresenterHelper.enableGeoServicesDialogConfirmClicked(it, shouldEnableGpsSubscription)
        }
    }

    override fun locationPermissionDialogAllowClicked() {
        locationRequestPresenterHelper.locationPermissionDialogAllowClicked()
    }

    override fun locationPermissionGranted() {
        client?.doStartTrackingPhoneRequest(
            customerId = mAlarmApplication.selectedCustomerId,
            phoneDescription = BaseVersionUtils.getPhoneDescription(),
        )
    }

    override fun locationPermissionDialogDenyClicked() {
        locationRequestPresenterHelper.locationPermissionDialogDenyClicked()
    }

    override fun wrongPermissionsDialogCancelClicked() {
        // ignore
    }

    override fun wrongPermissionsDialogConfirmClicked() {
        locationRequestPresenterHelper.wrongPermissionsDialogConfirmClicked()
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

    override fun onResumeCalled(
        activityPermissionKnown: Boolean,
        hasActivityPermission: Boolean,
        showAlarmBg: Boolean,
        showAlarmLocationSettings: Boolean,
    ) {
        view?.let {
            locationRequestPresenterHelper.onResumeCalled(
                it,
                activityPermissionKnown,
                hasActivityPermission,
                showAlarmBg,
                showAlarmLocationSettings,
            )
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

    override fun isMockLocationEnabled() = isMockLocationEnabled

    // IClientListener Impl

    override fun <T : BaseResponse?> onUpdate(response: T, extras: Bundle?) {
        // The base class sees every response first; types not matched below are left to it alone.
        super.onUpdate(response, extras)

        when (response) {
            is GetAllFencesForCustomerResponse -> {
                handleGetFencesResponse(fences = response.geoFencesList)
            }
            is GetGeoServicesFeaturesResponse -> {
                handleGetGeoServicesFeatures(notificationList = response.notificationTypes)
            }
            is StartTrackingPhoneResponse -> {
                handleStartTrackingPhoneResponse(response = response)
            }
            is GetGeoLocationSettingsResponse -> {
                handleGetGeoLocationSettingsResponse(response = response)
            }
            else -> return
        }
    }

    // Response Handling

    private fun handleGetFencesResponse(fences: ArrayList<GeoFenceItem>) {
        // The previous list is kept so setViewPlaceMode can tell whether the place being viewed
        // changed or was removed.
        val oldFences = this.fences
        this.fences = fences

        // A running mock keeps the fence list and the running layout even when the list is empty.
        // Otherwise, an empty list shows the mock empty layout when mocking is available and the
        // plain empty layout when it is not.
        if (isMockLocationEnabled && isMockLocationRunning()) {
            view?.updateUi(isCommercial, geoFenceList = this.fences, isMockLocationEnabled && !shouldShowLocationServicesDisabledInfo)
            view?.setupMockRunningMode(isExitTypeTransition())
        } else if (this.fences.isEmpty()) {
            if (isMockLocationEnabled && !isMockLocationRunning()) {
                view?.setupMockEmptyLayout()
            } else {
                view?.setupEmptyLayout()
            }
        } else {
            setListMode()
            if (isViewPlaceMode) {
                setViewPlaceMode(oldFences, fences)
            }
        }

        // Without a stored password the banner is shown at once and no settings request is sent.
        // With a password, handleGetGeoLocationSettingsResponse decides the banner.
        if (view?.getGeoFencePassword() == null) {
            shouldShowLocationServicesDisabledInfo = true
            view?.showLocationServicesDisabledInfo(
                !isViewPlaceMode && shouldShowLocationServicesDisabledInfo,
                isMockLocationEnabled,
            )
        } else {
            client?.doGetGeoLocationSettingsRequest(customerId = mAlarmApplication.selectedCustomerId)
        }
    }

    override fun onMapReadyForCentering() {
        // Place detail zooms to the viewed fence using its inside radius, and a single fence zooms
        // using its outside radius. Any other count, including zero, fits the camera to every
        // centre with its inside radius.
        if (isViewPlaceMode) {
            viewPlaceGeoFenceItem?.let {
                view?.zoomOnMarker(
                    location = LatLng(it.centerLatitude, it.centerLongitude),
                    it.insideRadiusMeters,
                )
            }
        } else {
            if (fences.size == 1) {
                view?.zoomOnMarker(
                    location = LatLng(fences[0].centerLatitude, fences[0].centerLongitude),
                    fences[0].outsideRadiusMeters,
                )
            } else {
                view?.centerCameraForAllMarkers(
                    locations = fences.map {
                        Pair(
                            LatLng(it.centerLatitude, it.centerLongitude),
                            it.insideRadiusMeters.toDouble(),
                        )
                    },
                )
            }
        }

        // Redraws the mock marker at the last stepped point, or at the run's start point when no
        // step is held.
        mockLocationPresenterHelper?.let {
            if (it.isMockLocationRunning) {
                view?.showMockMarker(it.getLastMockedLocation())
            }
        }
    }

    private fun handleGetGeoServicesFeatures(notificationList: List<GeoServicesFeature>) {
        view?.showProgressBar(false)
        view?.showEnableGeoServicesDialog(notificationList)
    }

    private fun handleStartTrackingPhoneResponse(response: StartTrackingPhoneResponse) {
        view?.let {
            it.showStartTrackingSuccessToast()
            // The password is saved before the location service starts. The home fence flow
            // follows the settings response, which brings the fence's coordinates and address.
            it.saveGeoFencePassword(response.geoDevicePassword)
            it.startLocationService()

            geoFenceId = response.geoFenceId
            isConfirmHomeFenceFlowPending = true
            client?.doGetGeoLocationSettingsRequest(customerId = mAlarmApplication.selectedCustomerId)
        }
    }

    private fun handleGetGeoLocationSettingsResponse(
        response: GetGeoLocationSettingsResponse,
    ) {
        geoFenceLatitude = response.geoFenceLatitude
        geoFenceLongitude = response.geoFenceLongitude
        streetAddress = response.streetAddress ?: ""

        // Any one reason shows the banner. For example, a customer who is subscribed, not paused
        // and has location permission, but lacks activity permission, still gets true.
        shouldShowLocationServicesDisabledInfo = !response.selfSubscribedToGeoLocation ||
            response.selfPausedGeoLocation ||
            !locationRequestPresenterHelper.hasLocationPermission ||
            !locationRequestPresenterHelper.hasActivityPermission

        view?.showLocationServicesDisabledInfo(
            !isViewPlaceMode && shouldShowLocationServicesDisabledInfo,
            isMockLocationEnabled,
        )

        // The flag is cleared here, so later settings responses, such as the one after each fence
        // load, do not reopen the flow.
        if (isConfirmHomeFenceFlowPending) {
            isConfirmHomeFenceFlowPending = false
            view?.showConfirmHomeFenceFlow(isCommercial, geoFenceId, geoFenceLatitude, geoFenceLongitude, placeAddress = streetAddress)
        }
    }

    // Utils

    private fun setListMode() {
        view?.setupListLayout()

        // Moving the home fence to index 0 changes the same list handleGetFencesResponse passes on
        // as the new fences, so setViewPlaceMode sees the reordered list.
        val home: GeoFenceItem? = fences.find {
            it.isHome()
        }

        home?.let {
            fences.remove(it)
            fences.add(0, it)

            homeFenceLatitude = it.centerLatitude
            homeFenceLongitude = it.centerLongitude
        }

        view?.updateUi(isCommercial, fences, isMockLocationEnabled && !shouldShowLocationServicesDisabledInfo)
    }

    /**
     * property is the previous list, and property2 is the new one, which is the same list as
     * fences. Equal lists re-show the stored place, and a place in both lists but changed is
     * replaced by its new item. A place that vanished ends place mode, and anything else re-shows
     * the stored place. Example: while viewing B, old [A, B] and new [A, B2] shows B2, but viewing
     * A shows A again.
     */
    private fun setViewPlaceMode(
        property: ArrayList<GeoFenceItem>,
        property2: ArrayList<GeoFenceItem>,
    ) {
        viewPlaceGeoFenceItem to viewPlaceGeoFenceColor safeLet { geoFence, colorFilter ->
            val fenceId = geoFence.fenceId

            // ArrayList equality compares the elements in order, so this checks contents rather
            // than identity.
            if (property == fences) {
                view?.viewPlace(isCommercial, geoFenceItem = geoFence, colorFilter)
            } else if (fences.hasFenceWithId(fenceId) &&
                property.hasFenceWithId(fenceId) &&
                fences.getFenceWithId(fenceId) != property.getFenceWithId(fenceId)
            ) {
                viewPlaceGeoFenceItem = property2.getFenceWithId(fenceId)
                view?.viewPlace(isCommercial, geoFenceItem = property2.getFenceWithId(fenceId), colorFilter)
                // Update place.
            } else if (!fences.hasFenceWithId(fenceId) &&
                property.hasFenceWithId(fenceId)
            ) {
                // Fence no longer exists: leave view place mode.
                viewPlaceGeoFenceColor = null
                viewPlaceGeoFenceItem = null
                isViewPlaceMode = false
            } else {
                view?.viewPlace(isCommercial, geoFenceItem = geoFence, colorFilter)
            }
        }
    }

    // mock location

    override fun onNextMockUpdate() {
        mockLocationPresenterHelper?.onNextMockUpdate(view ?: return)
    }

    /**
     * The crossing listener is registered first. If the id matches no loaded fence, or no view is
     * attached, the helper is not called.
     */
    override fun onStartMockLocationClick(geoFenceId: Long, exitTransition: Boolean) {
        GeofenceManager.setOnFenceCrossedDetectedListener(this)
        val geoFence = fences.find { it.fenceId == geoFenceId }
        geoFence?.let {
            mockLocationPresenterHelper?.onStartMockLocationClick(view ?: return, it, exitTransition)
        }
    }

    override fun continueMocking(geoFenceId: Long, exitTransition: Boolean, currentlyInsideFence: Boolean, lastKnownMockedLocation: LatLng) {
        GeofenceManager.setOnFenceCrossedDetectedListener(this)
        val geoFence = fences.find { it.fenceId == geoFenceId }
        geoFence?.let {
            mockLocationPresenterHelper?.continueMocking(view ?: return, it, exitTransition, currentlyInsideFence, lastKnownMockedLocation)
        }
    }

    /**
     * The listener is removed and any timeout is cancelled even with no view attached; only the
     * stop itself needs the view.
     */
    override fun onStopMockLocation() {
        GeofenceManager.removeOnFenceCrossedDetectedListener()
        if (timeoutJob?.isActive == true) {
            timeoutJob?.cancel()
        }
        mockLocationPresenterHelper?.stopMockLocation(view ?: return, notify = true)
    }

    override fun onSettingsClick() {
        mockLocationPresenterHelper?.settingsClicked(view ?: return)
    }

    /**
     * Both preferences are read with defaults meaning show all fences and keep activity checks on.
     * Fences are reloaded afterwards because the filter setting decides which request onMapReady
     * uses.
     */
    override fun newSettings() {
        prefsAdapter?.let {
            mockLocationPresenterHelper?.newSettings(it.getBoolean("MOCK_SHOW_ALL_FENCES_PREF_KEY", true))
            GeofenceManager.setEnableActivityChecks(enableActivityChecks = !it.getBoolean("MOCK_DISABLE_ACTIVITY_CHECKS_KEY", false))
        }
        onMapReady()
    }

    override fun mockFailed() {
        mockLocationPresenterHelper?.mockFailed(view ?: return)
    }

    override fun backToList() {
        view?.showPlacesList(
            shouldShowLocationServicesDisabledInfo,
            isMockLocationEnabled,
        )
        view?.updateUi(isCommercial, fences, isMockLocationEnabled && !shouldShowLocationServicesDisabledInfo)
    }

    override fun retryMocking() {
        mockLocationPresenterHelper?.retryMocking(view ?: return)
    }

    override fun clearData() {
        view?.clearNonUi()
        if (timeoutJob?.isActive == true) {
            timeoutJob?.cancel()
        }
        mockLocationPresenterHelper?.clearData()
    }

    /**
     * Each crossing callback cancels the pending timeout before handing off, so onTimeout cannot
     * stop the run a second time.
     */
    override fun onGeoFenceCrossed() {
        if (timeoutJob?.isActive == true) {
            timeoutJob?.cancel()
        }
        mockLocationPresenterHelper?.onGeoFenceCrossed(view ?: return)
    }

    override fun onFenceDetectedButNoActivity(transition: Int) {
        if (timeoutJob?.isActive == true) {
            timeoutJob?.cancel()
        }
        mockLocationPresenterHelper?.onFenceDetectedButNoActivity(view ?: return, transition)
    }

    override fun onFenceDetectedAndSentToBackend(transition: Int) {
        if (timeoutJob?.isActive == true) {
            timeoutJob?.cancel()
        }
        mockLocationPresenterHelper?.onFenceDetectedAndSentToBackend(view ?: return, transition)
    }

    /**
     * These getters return neutral defaults when no helper exists, that is, when mocking was off
     * at onCreate.
     */
    override fun isMockLocationRunning(): Boolean {
        return mockLocationPresenterHelper?.isMockLocationRunning ?: false
    }

    override fun getSelectedFenceIdForMocking(): Long {
        return mockLocationPresenterHelper?.selectedFenceId ?: -1L
    }

    override fun isExitTypeTransition(): Boolean {
        return mockLocationPresenterHelper?.isExitTransitionType ?: false
    }

    override fun mockedLocationCrossedFenceRadius(): Boolean {
        return mockLocationPresenterHelper?.locationMockedCrossedFenceRadius() ?: false
    }

    override fun getLastMockedLocation(): LatLng {
        return mockLocationPresenterHelper?.getLastMockedLocation() ?: LatLng(0.0, 0.0)
    }

    override fun setMockWasRunning() {
        mockLocationPresenterHelper?.setMockLocationRunning()
    }

    /**
     * Starts at most one countdown. While an earlier job is still active the call returns, so
     * repeated calls from successive mock updates after a crossing do not push the deadline back.
     * delay(10000) waits 10 seconds before onTimeout runs.
     */
    override fun startCountdownForTimeout() {
        if (timeoutJob != null && !jobNeedsReinitialization()) return
        timeoutJob = presenterScope.launch {
            delay(10000)
            onTimeout()
        }
    }

    /**
     * True only for a job that has finished or been cancelled, which lets a new countdown replace
     * it.
     */
    private fun jobNeedsReinitialization(): Boolean {
        return (timeoutJob?.isActive == false && (timeoutJob?.isCompleted == true || timeoutJob?.isCancelled == true))
    }

    /**
     * Ends the run without notify, unlike onStopMockLocation. The listener is removed even when no
     * view is attached.
     */
    private fun onTimeout() {
        GeofenceManager.removeOnFenceCrossedDetectedListener()
        mockLocationPresenterHelper?.stopMockLocation(view ?: return, notify = false)
    }
}
