/*
 * Process-wide singleton that asks SafetyButtonLocationManager for a location and passes itself as
 * the listener. The last-known result is ignored. A non-null current fix has its latitude and
 * longitude sent through SafetyButtonClientImpl.doUpdateDeviceLocations on a coroutine in the IO
 * scope.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.core.location

import android.location.Location

import com.lorvirio.alarmmobile.api.AlarmApplication

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SafetyButtonDeviceLocationManager private constructor(
    application: AlarmApplication,
    utils: SafetyButtonManagerInjectorUtils = SafetyButtonManagerInjectorUtils(),
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO),
) : SafetyButtonLocationManager.OnLocationResultListener {

    private val locationManager = utils.provideLocationManager(application.context)

    private val safetyButtonClientImpl = utils.provideClient(application)

    /**
     * Returns at once, and results arrive later through the two callbacks below.
     */
    fun updateDeviceLocation() = locationManager.requestLocation(this)

    override fun onLastLocationResult(location: Location?) { /* no-op */
    }

    override fun onCurrentLocationResult(location: Location?) {
        // A null current location is dropped, so no update is sent.
        location?.run {
            coroutineScope.launch {
                safetyButtonClientImpl.doUpdateDeviceLocations(latitude, longitude)
            }
        }
    }

    companion object {

        /**
         * Volatile so that a thread reading outside the lock sees the fully built instance.
         */
        @Volatile
        private var instance: SafetyButtonDeviceLocationManager? = null

        @JvmStatic
        fun getInstance(alarmApplication: AlarmApplication): SafetyButtonDeviceLocationManager {
            // Double-checked locking: the second null check inside synchronized stops two racing
            // callers from building two managers. Later calls return the first instance and ignore
            // their argument.
            return instance ?: synchronized(this) {
                instance ?: SafetyButtonDeviceLocationManager(alarmApplication).also {
                    instance = it
                }
            }
        }
    }
}
