/*
 * Receives each latitude and longitude the manager gets from the service.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.location

interface NoonlightLocationUpdatesListener {
    fun onLocationUpdatesReceived(latitude: Double, longitude: Double)
}
