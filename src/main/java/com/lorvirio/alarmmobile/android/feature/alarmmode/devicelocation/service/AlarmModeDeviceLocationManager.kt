package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.service

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model.AlarmModeLocationEvent

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.merge

/**
 * Process-wide source of the device's location for AlarmModeDeviceLocationService. The service checks the location
 * permissions before it uses this class.
 */
class AlarmModeDeviceLocationManager private constructor(context: Context) {

    private val fusedLocationProviderClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    /**
     * Holds the one-off fix asked for by getCurrentLocationImmediately. It replays its last value, because the fix
     * may arrive before the updates flow is collected.
     */
    private val immediateLocationEvents = MutableSharedFlow<AlarmModeLocationEvent>(replay = 1)

    private val locationRequest: LocationRequest by lazy {
        LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, LOCATION_UPDATES_INTERVAL_MS)
            .setMinUpdateIntervalMillis(LOCATION_UPDATES_INTERVAL_MS)
            .build()
    }

    /**
     * Asks for one current fix; it is delivered through the flow of getLocationUpdates. A fix left from an earlier
     * request is dropped first.
     */
    @SuppressLint("MissingPermission")
    fun getCurrentLocationImmediately() {
        immediateLocationEvents.resetReplayCache()
        fusedLocationProviderClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null)
            .addOnSuccessListener { location: Location? ->
                location?.let { immediateLocationEvents.tryEmit(it.toLocationEvent()) }
            }
    }

    /**
     * The immediate fix and the periodic fixes. Updates are requested while the flow is collected and removed when
     * the collection ends.
     */
    @SuppressLint("MissingPermission")
    fun getLocationUpdates(): Flow<AlarmModeLocationEvent> = merge(
        immediateLocationEvents,
        callbackFlow {
            val locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    locationResult.lastLocation?.let { trySend(it.toLocationEvent()) }
                }
            }
            fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
            awaitClose { fusedLocationProviderClient.removeLocationUpdates(locationCallback) }
        }
    )

    private fun Location.toLocationEvent() =
        AlarmModeLocationEvent(latitude, longitude, if (hasAccuracy()) accuracy else null)

    companion object {
        private const val LOCATION_UPDATES_INTERVAL_MS = 60000L

        @Volatile
        private var instance: AlarmModeDeviceLocationManager? = null

        fun getInstance(context: Context): AlarmModeDeviceLocationManager =
            instance ?: synchronized(this) {
                instance ?: AlarmModeDeviceLocationManager(context.applicationContext).also { instance = it }
            }
    }
}
