/*
 * Keeps a location subscription running only while the care receiver's permissions, the app's
 * runtime permissions, the session's geofence flag and system location services all allow it, and
 * turns each fix into an ambient update. startStopLocationMonitor checks those conditions and then
 * calls either the private start or the public stop. Both use locationTrackingStarted, so repeated
 * calls register or remove the callback only once. The class is its own LocationCallback: each fix
 * arrives in onLocationResult and overwrites the shared locationEvent in place. It calls
 * AmbientManager.sendUpdateEvent only when the move is past the distance threshold.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.location

import android.annotation.SuppressLint
import android.os.Looper

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.businessonject.AmbientEventTriggerMethodEnum
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common.AmbientCareReceiverUtils
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common.CareReceiverInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientManager
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.LocationEvent
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverPermissions
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.geoservices.database.GeoServicesAdapter
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

class LocationRepository(
    private val alarmApplication: AlarmApplication,
    private val ambientManager: AmbientManager,
    private val injectorUtils: CareReceiverInjectorUtils = CareReceiverInjectorUtils(),
) : LocationCallback() {

    private val locationProviderClient = injectorUtils.provideLocationProviderClient(alarmApplication.context)
    private val utils: AmbientCareReceiverUtils = injectorUtils.provideCareReceiverUtils()
    /**
     * Guards both start and stop, so repeated permission refreshes neither request updates again
     * nor remove a callback that was never registered.
     */
    private var locationTrackingStarted = false
    /**
     * onLocationResult changes this object in place rather than replacing it, so anyone holding
     * this reference sees each new fix; it starts at coordinates 0.0, 0.0.
     */
    val locationEvent = LocationEvent(0.0, 0.0, 2.5, utils.getCurrentTime())

    /**
     * Returns whether tracking should now be on; a null permissions object makes gpsAccept and
     * dataShareAccept false, so tracking stops and the result is false.
     */
    fun startStopLocationMonitor(careReceiverPermissions: AmbientCareReceiverPermissions?): Boolean {
        val receiverActive = ambientManager.isCurrentDeviceActive(careReceiverPermissions)
        val locationServiceAccepted = careReceiverPermissions?.gpsAccept ?: false
        val hasLocationPermission = utils.hasLocationPermission(alarmApplication.context)
        val hasActivityRecognitionPermission = utils.hasActivityRecognitionPermission(alarmApplication.context)
        val locationSharingEnabled = careReceiverPermissions?.dataShareAccept ?: false
        val sessionInfoAdapter = alarmApplication.sessionInfoAdapter as GeoServicesAdapter
        val geoFenceIsEnabled = sessionInfoAdapter.geoFenceIsEnabled
        // Every condition must hold; for example, turning off system location services alone
        // switches tracking off on the next call.
        val shouldLocationTrack = receiverActive && locationServiceAccepted &&
                hasLocationPermission && hasActivityRecognitionPermission &&
                locationSharingEnabled && geoFenceIsEnabled && utils.isLocationServicesTurnedOn(alarmApplication.context)
        if (shouldLocationTrack) {
            startLocationMonitor()
        } else {
            stopLocationMonitor()
        }
        return shouldLocationTrack
    }

    fun stopLocationMonitor() {
        if (locationTrackingStarted) {
            locationProviderClient.removeLocationUpdates(this)
            locationTrackingStarted = false
        }
    }

    /**
     * Location permission is checked in startStopLocationMonitor, the only caller, before this
     * runs.
     */
    @SuppressLint("MissingPermission")
    private fun startLocationMonitor() {
        if (!locationTrackingStarted) {
            // Removing first keeps this callback from being registered twice with the client.
            locationProviderClient.removeLocationUpdates(this)
            // Updates are delivered on the main looper, so onLocationResult runs on the main
            // thread.
            locationProviderClient.requestLocationUpdates(
                injectorUtils.provideLocationRequest(),
                this,
                Looper.getMainLooper(),
            )
            locationTrackingStarted = true
        }
    }

    override fun onLocationResult(locationResult: LocationResult) {
        locationResult.lastLocation?.let { location ->
            BaseLogger.pd("Location change lat/long: ${location.latitude},${location.longitude},")
            // Distance is measured from the previous stored fix before it is overwritten; the
            // first fix is measured from 0.0, 0.0.
            val distance = utils.calculateDistance(locationEvent.lat, locationEvent.long, location.latitude, location.longitude)
            locationEvent.apply {
                lat = location.latitude
                long = location.longitude
                // Accuracy is reported in meters and stored in miles
                locationAccuracy = location.accuracy * 0.000621371192
                locationTs = utils.getCurrentTime()
            }
            // A move of 20.0 or less (meters, per the log below) still updates locationEvent but
            // sends no event; a result of 35.0 sends a LocationChange update.
            if (distance > 20.0) {
                ambientManager.sendUpdateEvent(triggerMethod = AmbientEventTriggerMethodEnum.LocationChange)
            } else {
                BaseLogger.d("Location triggered update dropped because distance was $distance meters")
            }
        }
    }

    override fun onLocationAvailability(locationAvailability: LocationAvailability) {
        super.onLocationAvailability(locationAvailability)
        BaseLogger.i("Ambient: Location availability updated: ${locationAvailability.isLocationAvailable}")
    }
}
