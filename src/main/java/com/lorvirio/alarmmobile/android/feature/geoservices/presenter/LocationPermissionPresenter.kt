/*
 * Checks location-related permissions for the geo services feature and reacts when they are
 * missing. checkRelevantPermissions runs only when the fence feature is enabled and has a
 * non-empty password. If location permissions are missing, it fetches the user's geo location
 * settings. onUpdate then either shows a rationale or asks Android for permissions. The permission
 * result either asks again for background location or decides between starting the location
 * service and sending a pause request. Whatever the outcome of the pause request, it ends with the
 * stopped snackbar and drops the client delegate. Battery optimization state is also logged to
 * analytics when it is first seen or when it changes.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.presenter

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.database.BatteryPreferenceAdapter
import com.lorvirio.alarmmobile.android.feature.geoservices.client.LocationClientImpl
import com.lorvirio.alarmmobile.android.feature.geoservices.singleton.IGeoServicesManager
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoLocationSettingsResponse
import com.lorvirio.alarmmobile.android.util.VersionUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.AndroidServiceManager
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.geoservices.database.GeoServicesAdapter
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class LocationPermissionPresenter(private val alarmApplication: AlarmApplication,
                                  private val mainActivity: MainActivity,
                                  geoServicesManager: IGeoServicesManager): BaseLocationPresenter, AlarmClient.AlarmClientListener {

    companion object {
        /**
         * Request code handed to MainActivity when asking Android for the permission list on
         * versions below 12.
         */
        private const val MISSING_PERMISSIONS_REQUEST_CODE: Int = 2010
    }
    private val client: LocationClientImpl
    private val geoServicesAdapter: GeoServicesAdapter

    init {
        // This presenter is the client's listener, so settings and pause/unpause replies come back
        // through the overrides below.
        client = LocationClientImpl(alarmApplication, RequestProcessor(), this)
        client.setGeoServicesManager(geoServicesManager)
        geoServicesAdapter = geoServicesManager.geoServicesAdapter
    }

    /**
     * Only a settings response matters, and only when the user is subscribed and not paused. Any
     * other response does nothing.
     */
    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        (response as? GetGeoLocationSettingsResponse)?.let { locationResponse ->
            if (locationResponse.selfSubscribedToGeoLocation && !locationResponse.selfPausedGeoLocation) {
                // On Android 12 and later, all three permissions must already be granted.
                // Otherwise the rationale is shown with the flags for the missing ones, and no
                // system request is made here.
                if (BaseVersionUtils.isVersionAtLeast12()) {
                    val backgroundLocationPermissionGranted: Boolean =
                        LocationRequestFragmentHelper.userHasGrantedBackgroundLocationPermission(mainActivity)
                    val fineLocationPermissionGranted: Boolean =
                        LocationRequestFragmentHelper.userHasGrantedFineLocationPermission(mainActivity)
                    val activityPermissionGranted: Boolean =
                        LocationRequestFragmentHelper.userHasGrantedActivityPermission(mainActivity)
                    if (!(backgroundLocationPermissionGranted && fineLocationPermissionGranted && activityPermissionGranted)) {
                        mainActivity.showRationaleForPreciseLocation(
                            backgroundLocationPermissionGranted,
                            fineLocationPermissionGranted,
                            activityPermissionGranted
                        )
                        return
                    }
                } else {
                    // Below Android 12, the full required permission list is requested directly,
                    // and the reply comes back through onRequestPermissionsResult.
                    mainActivity.requestAndroidPermissions(
                        MISSING_PERMISSIONS_REQUEST_CODE,
                        LocationRequestFragmentHelper.getRequiredPermissions()
                    )
                }
            }
        }
    }

    override fun onPauseUnpauseRequestSuccess(isPauseRequest: Boolean) {
        showGeoServicesStoppedSnackbar()
    }

    override fun onPauseUnpauseRequestAuthenticationFailure(isPauseRequest: Boolean) {
        showGeoServicesStoppedSnackbar()
    }

    override fun onPauseUnpauseRequestHttpFailure(isPauseRequest: Boolean) {
        showGeoServicesStoppedSnackbar()
    }

    /**
     * The success, authentication failure and HTTP failure outcomes all end here. Unregistering
     * stops further client callbacks until registerAsDelegate is called again.
     */
    private fun showGeoServicesStoppedSnackbar() {
        mainActivity.showGeoServicesStoppedSnackbar()
        unregisterFromDelegates()
    }

    /**
     * Both checks use the same enabled-and-password gate, each on its own.
     */
    fun checkRelevantPermissions() {
        checkForMissingLocationPermissions()
        logBatteryOptimizationAnalytics()
    }

    private fun checkForMissingLocationPermissions() {
        // Only check permissions if the geo services feature is active
        if (geoServicesAdapter.geoFenceIsEnabled) {
            val password: String? = geoServicesAdapter.geoFencePassword
            // A null or empty password means the feature is treated as inactive, so nothing is
            // checked.
            if (password != null && password.isNotEmpty()) {
                if (!mainActivity.areLocationPermissionsGranted()) {
                    // Registration must come before the request so that the settings response
                    // reaches onUpdate.
                    client.registerAsDelegate()
                    client.doGetGeoLocationSettingsRequest(alarmApplication.selectedCustomerId)
                }
            }
        }
    }

    private fun logBatteryOptimizationAnalytics() {
        // Only log if the geo services feature is active
        if (geoServicesAdapter.geoFenceIsEnabled) {
            val password: String? = geoServicesAdapter.geoFencePassword
            if (password != null && password.isNotEmpty()) {
                val adapter: BatteryPreferenceAdapter = BatteryPreferenceAdapter(alarmApplication.context)
                val prefCreated: Boolean = adapter.isBatteryOptimizationPrefCreated
                val optimizationCurrentlyOn: Boolean = AndroidServiceManager(alarmApplication.context).isBatteryOptimizationOnForApp()
                // The stored value is read before it is overwritten on the next line. For example,
                // stored false and current true gives a change, which is logged as "On".
                val optimizationStatusChanged: Boolean = optimizationCurrentlyOn != adapter.batteryOptimization
                adapter.batteryOptimization = optimizationCurrentlyOn
                // The first time, when the preference was not yet created, the event is logged
                // even if nothing has changed.
                if (!prefCreated || optimizationStatusChanged) {
                    ADCAnalyticsUtils.feature("Battery_Optimization", "Dashboard", if (optimizationCurrentlyOn) "On" else "Off")
                }
            }
        }
    }

    fun onRequestPermissionsResult(permissions: Array<String>, grantResults: IntArray) {
        // Permissions and results are paired by index. A permission absent from the result maps to
        // null, which never equals PERMISSION_GRANTED, so it counts as not granted.
        val permissionAndGrant: Map<String, Int> = permissions.zip(grantResults.toTypedArray()).toMap()
        val fineLocationGranted: Boolean = permissionAndGrant[Manifest.permission.ACCESS_FINE_LOCATION] == PackageManager.PERMISSION_GRANTED
        // Background location is read from the current system state, not from this result array.
        val backgroundLocationGranted: Boolean = LocationRequestFragmentHelper.userHasGrantedBackgroundLocationPermission(alarmApplication.context)
        // Below Android 10, activity recognition is not part of the request and is treated as
        // granted.
        val activityPermissionGranted: Boolean = if (BaseVersionUtils.isVersionAtLeast10()) {
            permissionAndGrant[Manifest.permission.ACTIVITY_RECOGNITION] == PackageManager.PERMISSION_GRANTED
        } else true
        val locationPermissionsGranted: Boolean = fineLocationGranted && backgroundLocationGranted
        // On Android 11 and later, missing location with activity granted leads to a separate
        // background request. Otherwise, for example fine location denied on Android 10, it falls
        // through to startPauseLocationServices(false) and a pause request.
        if (BaseVersionUtils.isVersionAtLeast11() && locationPermissionsGranted == false && activityPermissionGranted) {
            mainActivity.requestBackgroundLocationPermission(backgroundLocationGranted, fineLocationGranted, activityPermissionGranted)
        } else {
            startPauseLocationServices(locationPermissionsGranted && activityPermissionGranted)
        }
    }

    fun onRequestBackgroundAndPreciseLocationPermissionResult() {
        // Reads the current permission state from the activity instead of a result array.
        startPauseLocationServices(mainActivity.areLocationPermissionsGranted())
    }

    /**
     * true starts the location service. false sends a pause request, but only when a fence
     * password is stored; with a null password nothing is sent.
     */
    private fun startPauseLocationServices(startLocationServices: Boolean) {
        if (startLocationServices) {
            alarmApplication.startLocationService()
        } else {
            geoServicesAdapter.geoFencePassword?.let { password ->
                client.doPauseUnpauseTrackingRequest(
                    VersionUtils.getDeviceUid(alarmApplication),
                    VersionUtils.getHaiku(),
                    password,
                    alarmApplication.selectedCustomerId,
                    true
                )
            }
        }
    }

    /**
     * Public so the owner can drop the client delegate, for example when the screen goes away.
     */
    fun unregisterFromDelegates() {
        client.unregisterFromDelegates()
    }

    /**
     * The remaining listener callbacks need no handling for this flow.
     */
    override fun onPollingStarted(bundle: Bundle?) {
        // nothing to do here
    }

    override fun <T : BaseRequest<*>> onRequestFailed(requestClass: T, e: HttpException?) {
        // nothing to do here
    }

    override fun <T : BaseResponse?> onUberPollingSucceeded(response: T, bundle: Bundle?) {
        // nothing to do here
    }

    override fun <T : BaseResponse?> onUberPollingTimeout(response: T, bundle: Bundle?) {
        // nothing to do here
    }

    override fun onRetryDialogConfirmed(requestId: String?) {
        // nothing to do here
    }

    override fun onRequestFinished(bundle: Bundle?) {
        // nothing to do here
    }

    override fun <T : BaseRequest<*>?> onNoConnection(request: T) {
        // nothing to do here
    }

}
