package com.lorvirio.alarmmobile.feature.safetybutton.core.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

/**
 * Manger that is responsible for handling Safety Button location precision.
 *
 * This is a wrapper of the Fused Location Provider Client API.
 */
class SafetyButtonLocationManager(appContext: Context) {

    companion object

    /**
     * Callback to get the best last known location of the client, or current location of the client.
     */
    interface OnLocationResultListener {

        /**
         * Function to handle the location results onSuccess callback whenever there is a last
         * location available.
         */
        fun onLastLocationResult(location: Location?)

        /**
         * Function to handle the location results onSuccess callback whenever there is a current
         * location.
         */
        fun onCurrentLocationResult(location: Location?)

    }

    /**
     * One fused client per manager, built from the given context.
     */
    private val locationProviderClient: FusedLocationProviderClient =
            LocationServices.getFusedLocationProviderClient(appContext)

    /**
     * Entry point for accessing location results.
     *
     * Make sure to request open the location settings of the mobile phone, and check if the
     * proper permissions are provided.
     *
     * @param onLocationResultListener the Callback to get the best last known location of the
     *     client, or current location of the client:
     *         @see [SafetyButtonLocationManager.OnLocationResultListener]
     *
     */
    fun requestLocation(onLocationResultListener: OnLocationResultListener) {
        // Try to get loosely - accurate location first
        requestLastLocation(onLocationResultListener)
        // request precise location
        requestCurrentLocation(onLocationResultListener)
    }

    /**
     * Callers must already hold location permission; the lint check is suppressed here.
     */
    @SuppressLint("MissingPermission")
    private fun requestLastLocation(onLocationResultListener: OnLocationResultListener) {
        // Only success reaches the listener; a failed task gives no callback. The location is null
        // when nothing is cached.
        locationProviderClient.lastLocation.addOnSuccessListener { location: Location? ->
            onLocationResultListener.onLastLocationResult(location)
        }
    }

    /**
     * Callers must already hold location permission; the lint check is suppressed here.
     */
    @SuppressLint("MissingPermission")
    private fun requestCurrentLocation(onLocationResultListener: OnLocationResultListener) {
        // The token never cancels, so the request runs until the provider finishes. A null
        // location can still arrive when no fix was obtained.
        locationProviderClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY,
                LocationRequestCancellationToken()).addOnSuccessListener { location: Location? ->
            onLocationResultListener.onCurrentLocationResult(location)
        }
    }
}
