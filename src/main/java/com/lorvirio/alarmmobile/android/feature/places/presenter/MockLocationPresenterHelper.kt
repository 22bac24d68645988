/*
 * Drives a simulated GPS walk toward or away from one geofence for the places presenter. A start
 * or continue call picks the fence and direction and seeds currentMockLocation. Each
 * onNextMockUpdate then steps that point, pushes it to the view and checks whether it has passed
 * the fence radius; once it has, the presenter is asked to begin its timeout countdown. The stop,
 * failure and fence-callback methods end the run and report to the view, and the presenter reads
 * the run state back through the public getters.
 */
package com.lorvirio.alarmmobile.android.feature.places.presenter

import android.location.Location
import com.lorvirio.alarmmobile.android.feature.mockgps.data.MockLocation
import com.lorvirio.alarmmobile.android.feature.places.ui.MockGpsLocationView
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class MockLocationPresenterHelper(private val presenter: MockGpsLocationPresenter) {

    var isMockLocationRunning: Boolean = false
        private set
        get() = field

    private var currentMockLocation: MockLocation? = null
    var isExitTransitionType: Boolean = true
        private set

    private var locationCrossedFenceRadius: Boolean = false
    /**
     * Reads the lateinit selectedFence, so it throws until onStartMockLocationClick or
     * continueMocking has set a fence.
     */
    val selectedFenceId get() = selectedFence.fenceId
    private lateinit var selectedFence: GeoFenceItem
    private var noFilters: Boolean = true
    /**
     * Last direction passed to onFenceDetectedAndSentToBackend, which onGeoFenceCrossed reports;
     * it stays 0 until that first call.
     */
    private var fenceCrossedRequestDirection: Int = 0

    private var startLatitude = 0.0
    private var startLongitude = 0.0

    fun setMockLocationRunning() {
        isMockLocationRunning = true
    }

    fun locationMockedCrossedFenceRadius(): Boolean {
        return locationCrossedFenceRadius
    }

    fun getLastMockedLocation(): LatLng {
        return LatLng(currentMockLocation?.lat ?: startLatitude, currentMockLocation?.lng ?: startLongitude)
    }

    /**
     * Does nothing while no run is active, because currentMockLocation is null then. Inside run,
     * this is the current MockLocation: the exit or entrance step is called on it, and its lat and
     * lng are then measured against the fence centre.
     */
    fun onNextMockUpdate(view: MockGpsLocationView) {
        currentMockLocation?.run {
            if (isExitTransitionType) {
                calculateNewMockLocation()
            } else {
                calculateNewMockLocationForEntrance()
            }

            val distanceToCenter = floatArrayOf(-1f)
            Location.distanceBetween(
                lat,
                lng,
                selectedFence.centerLatitude,
                selectedFence.centerLongitude,
                distanceToCenter
            )

            currentMockLocation = this

            view.setMockLocation(this)
            // An exit run counts as crossed once it is strictly beyond the outside radius, and an
            // entrance run once it is at or within the inside radius. With an outside radius of
            // 200, a distance of 200 is not crossed but 201 is; with an inside radius of 50,
            // exactly 50 is crossed. Every later update still past the radius calls
            // startCountdownForTimeout again.
            if (
                outsideFence(distanceToCenter[0], isExitTransitionType, selectedFence.outsideRadiusMeters) ||
                insideFence(distanceToCenter[0], !isExitTransitionType, selectedFence.insideRadiusMeters)
            ) {
                locationCrossedFenceRadius = true
                presenter.startCountdownForTimeout()
            }
        }
    }

    fun retryMocking(view: MockGpsLocationView) {
        onStartMockLocationClick(view, selectedFence, isExitTransitionType)
    }

    /**
     * The crossed flag and the fence are reset even while a run is active, but the direction and
     * start point change only when no run is active. An exit run starts at the fence centre; an
     * entrance run starts at a point MockLocation derives from the centre and the outside radius.
     */
    fun onStartMockLocationClick(view: MockGpsLocationView, fence: GeoFenceItem, transitionTypeExit: Boolean) {
        locationCrossedFenceRadius = false
        selectedFence = fence
        if (isMockLocationRunning.not()) {
            view.setMockLocationEnabled(true)
            isExitTransitionType = transitionTypeExit
            if (!transitionTypeExit) {
                val newLatLng = MockLocation.calculateInitialMockLocationForEntrance(
                    LatLng(fence.centerLatitude, fence.centerLongitude),
                    fence.outsideRadiusMeters
                )
                startLatitude = newLatLng.latitude
                startLongitude = newLatLng.longitude
            } else {
                startLatitude = fence.centerLatitude
                startLongitude = fence.centerLongitude
            }
            currentMockLocation =
                MockLocation(startLatitude, startLongitude)
            view.startMockLocation(startLatitude, startLongitude, transitionTypeExit)
            isMockLocationRunning = true
        }
    }

    /**
     * Restarts the view from a saved point and crossed flag without checking the running flag. The
     * running flag is not changed here; setMockLocationRunning sets it separately.
     */
    fun continueMocking(
        view: MockGpsLocationView,
        fence: GeoFenceItem,
        isExitTransitionType: Boolean,
        locationCrossedFenceRadius: Boolean,
        lastKnownMockedLocation: LatLng
    ) {
        this.locationCrossedFenceRadius = locationCrossedFenceRadius
        selectedFence = fence
        view.setMockLocationEnabled(true)
        this.isExitTransitionType = isExitTransitionType
        currentMockLocation =
            MockLocation(lastKnownMockedLocation.latitude, lastKnownMockedLocation.longitude)
        view.startMockLocation(lastKnownMockedLocation.latitude, lastKnownMockedLocation.longitude, this.isExitTransitionType)
    }

    /**
     * Acts only while a run is active, so repeated stops from the fence callbacks and the
     * presenter timeout reach the view once.
     */
    fun stopMockLocation(view: MockGpsLocationView, notify: Boolean = false) {
        if (isMockLocationRunning) {
            isMockLocationRunning = false
            currentMockLocation = null
            // 1 when an entrance was being mocked, 0 for an exit
            view.stopMockLocation(locationCrossedFenceRadius, notify, if (!isExitTransitionType) 1 else 0)
        }
    }

    /**
     * Reports to the view even when no run is active, and keeps currentMockLocation, so
     * getLastMockedLocation still returns the last step.
     */
    fun mockFailed(view: MockGpsLocationView) {
        isMockLocationRunning = false
        view.stopMockLocation(locationCrossedFenceRadius, false, if (!isExitTransitionType) 1 else 0)
        view.updateUiMockFailed()
    }

    fun clearData() {
        isMockLocationRunning = false
        currentMockLocation = null
    }

    fun settingsClicked(view: MockGpsLocationView) {
        view.showMockSettingsScreen(noFilters)
    }

    fun newSettings(newIsAll: Boolean) {
        noFilters = newIsAll
    }

    fun filterFences() = !noFilters

    fun onGeoFenceCrossed(view: MockGpsLocationView) {
        stopMockLocation(view)
        view.onFenceCrossedRequestSentToBackend(fenceCrossedRequestDirection)
    }

    /**
     * Runs the stop and the view callback in a new coroutine on the main dispatcher, so they
     * execute on the main thread after this call returns.
     */
    fun onFenceDetectedButNoActivity(view: MockGpsLocationView, direction: Int) {
        MainScope().launch {
            this@MockLocationPresenterHelper.stopMockLocation(view)
            view.onFenceDetectedButNoActivity(direction)
        }
    }

    fun onFenceDetectedAndSentToBackend(view: MockGpsLocationView, transitionType: Int) {
        fenceCrossedRequestDirection = transitionType
        stopMockLocation(view)
        view.onFenceDetectedAndSentToBackend(fenceCrossedRequestDirection)
    }

    private fun insideFence(distanceToCenter: Float, transitionTypeIsEnter: Boolean, insideRadiusMeters: Int): Boolean {
        return transitionTypeIsEnter && distanceToCenter <= insideRadiusMeters
    }

    private fun outsideFence(distanceToCenter: Float, transitionTypeIsExit: Boolean, outsideRadiusMeters: Int): Boolean {
        return transitionTypeIsExit && distanceToCenter > outsideRadiusMeters
    }

}
