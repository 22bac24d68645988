package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.util

import android.app.Activity
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.Priority

class LocationSettingsHelper() {
  companion object {}

  private var listener: LocationSettingsListener? = null

  /**
   * Pass null to detach; callbacks from a check still pending are then dropped.
   */
  fun setListener(listener: LocationSettingsListener?) {
    this.listener = listener
  }

  fun checkLocationSettings(activity: Activity) {
    // Low-power request with a one-hour interval: 60 * 60 * 1000 = 3,600,000 ms.
    val request = LocationRequest.Builder(Priority.PRIORITY_LOW_POWER, 60 * 60 * 1000)
      .build()

    val builder = LocationSettingsRequest.Builder()
      .addLocationRequest(request)

    val client = LocationServices.getSettingsClient(activity)

    val task = client.checkLocationSettings(builder.build())

    // getResult rethrows a failure as ApiException; the resolvable subtype must be caught first,
    // or the generic branch would take it.
    task.addOnCompleteListener { task ->
      try {
        task.getResult(ApiException::class.java)
        // With no listener attached, the result is dropped silently.
        listener?.onLocationEnabled() ?: run {
          return@addOnCompleteListener
        }
      } catch (exception: ResolvableApiException) {
        // Location settings are not satisfied, but could be resolved
        when (exception.statusCode) {
          CommonStatusCodes.RESOLUTION_REQUIRED ->
            listener?.onLocationRequired(exception)

          // Resolvable exceptions with any other status code reach no callback at all.
          LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
            listener?.onServicesUnavailable()

            BaseLogger.e("Cannot enable Location Services")
          }
        }
      } catch (exception: ApiException) {
        listener?.onServicesUnavailable()

        BaseLogger.e(
          exception,
          "Unresolvable exception when checking for Location Services"
        )
      }
    }
  }

  /**
   * Only onLocationRequired must be implemented; the other two default to no-ops.
   */
  interface LocationSettingsListener {
    /**
     * Indicates Location Services is unavailable, either missing or not properly functioning.  The user must manually
     * resolve the problem in order for the user to access location features of the app.  Handles the scenario where
     * an exception is not resolvable.
     */
    fun onServicesUnavailable() { }

    /**
     * Indicates the location settings are not turned on but can be resolved through the given exception.
     */
    fun onLocationRequired(exception: ResolvableApiException)

    /**
     * Indicates the location settings are turned on.
     */
    fun onLocationEnabled() { }
  }
}
