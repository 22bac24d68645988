/*
 * Builds the fused location and settings clients as dynamic proxies over their interfaces,
 * answering methods by name. The location client maps each LocationCallback to the
 * LocationListener it registered with the GPS provider, so removeLocationUpdates can unregister
 * that same listener. The settings client reads isLocationEnabled on each call, so turning
 * location on or off between calls changes the answer.
 */
package com.lorvirio.alarmmobile.android

import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy

/**
 * Stand-in for Google Play services' fused location provider, which the device that Robolectric
 * plays has not (no Play services app): `LocationServices.getFusedLocationProviderClient` hands a
 * client whose fixes are the device's own, from Android's LocationManager (Robolectric's location
 * shadow; a test moves the phone with `shadowOf(locationManager).simulateLocation`). A test class
 * takes it with `@Config(shadows = [FusedLocationStandIn::class])`. Its settings client finds the
 * location settings met while Android's location is on.
 */
@Implements(className = "com.google.android.gms.location.LocationServices", isInAndroidSdk = false)
class FusedLocationStandIn {

    companion object {
        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient {
            val locations = context.getSystemService(LocationManager::class.java)!!
            // Each client has its own map, so a callback registered through one client cannot be
            // removed through another.
            val listeners = HashMap<LocationCallback, LocationListener>()
            // Both last-location calls read only the GPS provider, at the time of the call, so the
            // task holds null until a location has been simulated.
            val last = { locations.getLastKnownLocation(LocationManager.GPS_PROVIDER) }
            return Proxy.newProxyInstance(
                FusedLocationProviderClient::class.java.classLoader, arrayOf(FusedLocationProviderClient::class.java)
            ) { _, method, args ->
                val callback = args?.firstOrNull { it is LocationCallback } as LocationCallback?
                when {
                    method.name == "getCurrentLocation" || method.name == "getLastLocation" -> Tasks.forResult(last())
                    // Overloads that take a PendingIntent have no LocationCallback and fall to the
                    // else branch, which registers nothing.
                    method.name == "requestLocationUpdates" && callback != null -> {
                        val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
                        listeners[callback] = listener
                        // A minimum time and distance of 0 deliver every simulated fix; the
                        // listener runs on the Looper passed in the arguments, or on the main
                        // looper when none is passed.
                        locations.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener,
                            args.firstOrNull { it is Looper } as Looper? ?: Looper.getMainLooper())
                        Tasks.forResult(null)
                    }
                    method.name == "removeLocationUpdates" && callback != null -> {
                        // An unknown callback removes nothing and still gives a completed task.
                        listeners.remove(callback)?.let { locations.removeUpdates(it) }
                        Tasks.forResult(null)
                    }
                    // getApiKey does not return a Task, so it gets null instead of the default
                    // below.
                    method.name == "getApiKey" -> null
                    else -> Tasks.forResult(null)
                }
            } as FusedLocationProviderClient
        }

        /** Play services' check of the device's location settings: met while Android's location is on. */
        @JvmStatic
        @Implementation
        fun getSettingsClient(context: Context): SettingsClient {
            val locations = context.getSystemService(LocationManager::class.java)!!
            // When location is off, the failure is a plain ApiException rather than a resolvable
            // one, so the caller has no settings dialog to show. Other methods return null.
            return Proxy.newProxyInstance(SettingsClient::class.java.classLoader, arrayOf(SettingsClient::class.java)) { _, method, _ ->
                when (method.name) {
                    "checkLocationSettings" -> if (locations.isLocationEnabled) Tasks.forResult(null)
                        else Tasks.forException(ApiException(Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE)))
                    "isGoogleLocationAccuracyEnabled" -> Tasks.forResult(locations.isLocationEnabled)
                    else -> null
                }
            } as SettingsClient
        }

        /**
         * Delegates to the Context version so the Activity overload behaves the same way.
         */
        @JvmStatic
        @Implementation
        fun getSettingsClient(activity: Activity): SettingsClient = getSettingsClient(activity as Context)
    }
}
