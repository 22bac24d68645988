package com.lorvirio.alarmmobile.android.feature.geoservices.presenter

/**
 * Receives the outcome of a request that pauses or resumes this device's location tracking on the server.
 * [isPauseRequest] tells whether the request paused tracking or resumed it.
 */
interface BaseLocationPresenter {
    fun onPauseUnpauseRequestSuccess(isPauseRequest: Boolean)

    fun onPauseUnpauseRequestAuthenticationFailure(isPauseRequest: Boolean)

    fun onPauseUnpauseRequestHttpFailure(isPauseRequest: Boolean)
}
