/*
 * Contract the places screen implements for the mock-location flow. Through it the presenter
 * starts, stops and reports failed mocking, reports geofence transitions as detected or sent to
 * the backend, toggles the mock settings UI, and reaches the geo services manager and developer
 * settings.
 */
package com.lorvirio.alarmmobile.android.feature.places.ui

import com.lorvirio.alarmmobile.android.feature.geoservices.singleton.IGeoServicesManager
import com.lorvirio.alarmmobile.android.feature.mockgps.data.MockLocation
import com.google.android.gms.maps.model.LatLng

interface MockGpsLocationView {
    fun setMockLocation(mockLocation: MockLocation)
    fun startMockLocation(
        lat: Double,
        lng: Double,
        shouldShowRetryButton: Boolean
    )

    /**
     * type is 0 when the mock was leaving the area and 1 when it was entering it.
     */
    fun stopMockLocation(isCrossed: Boolean, isManuallyStopped: Boolean, type: Int)
    fun setupMockRunningMode(shouldShowRetryButton: Boolean)
    fun updateUiMockFailed()
    fun setupMockEmptyLayout()
    fun showMockMarker(lastMockedLocation: LatLng)
    /**
     * Each fence callback passes the transition type the mock produced.
     */
    fun onFenceDetectedAndSentToBackend(transitionType: Int)
    fun onFenceDetectedButNoActivity(transitionType: Int)
    fun onFenceCrossedRequestSentToBackend(transitionType: Int)
    fun setMockLocationEnabled(enable: Boolean)
    fun showMockSettingsScreen(enable: Boolean)
    fun clearNonUi()
    fun getGeoServicesManager(): IGeoServicesManager
    fun goToDeveloperSettings()
}
