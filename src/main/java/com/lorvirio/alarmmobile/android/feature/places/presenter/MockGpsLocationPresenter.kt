/*
 * Declares the calls a screen makes to run mock locations against a fence. They cover starting,
 * continuing and retrying with a fence ID, enter or exit flags and LatLng coordinates, as well as
 * stopping and clearing, plus queries on the run's state.
 */
package com.lorvirio.alarmmobile.android.feature.places.presenter

import com.google.android.gms.maps.model.LatLng

interface MockGpsLocationPresenter {
    fun continueMocking(fenceId: Long, enterTransition: Boolean, exitTransition: Boolean, coordinates: LatLng)
    fun onStartMockLocationClick(fenceId: Long, enterTransition: Boolean)
    fun onSettingsClick()
    fun onStopMockLocation()
    fun onNextMockUpdate()
    fun mockFailed()
    fun newSettings()
    fun isMockLocationRunning(): Boolean
    fun isExitTypeTransition(): Boolean
    fun getSelectedFenceIdForMocking(): Long
    fun getLastMockedLocation(): LatLng
    fun retryMocking()
    fun backToList()
    fun clearData()
    fun mockedLocationCrossedFenceRadius(): Boolean
    fun startCountdownForTimeout()
    fun setMockWasRunning()
}
