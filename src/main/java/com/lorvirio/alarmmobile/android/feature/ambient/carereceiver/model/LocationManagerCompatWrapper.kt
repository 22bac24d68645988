/*
 * Wraps LocationManagerCompat's static location-enabled check in an instance method, which a
 * caller can replace with a substitute.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model

import android.location.LocationManager

import androidx.core.location.LocationManagerCompat

class LocationManagerCompatWrapper {
	fun isLocationEnabled(locationManager: LocationManager): Boolean {
		return LocationManagerCompat.isLocationEnabled(locationManager)
	}
}
