/*
 * Gathers the permission logic of the geo services flow: it checks location and activity
 * recognition grants, decides whether the system can still show a prompt or the user must be sent
 * to app settings, builds the related dialogs, and routes dialog and permission results to a
 * LocationRequestPresenter. Each dialog built here carries one of the private request codes at the
 * bottom, and onDialogFinished maps that code plus the dialog's value back to a presenter call.
 * Most branches depend on the isVersionAtLeast10/11/12 checks. shouldShowSettingsDialog records a
 * per-version flag in default SharedPreferences on its first call, so that call always returns
 * false.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.ACTIVITY_RECOGNITION
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.geoservices.GeoServicesFeature
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationRequestPresenter
import com.lorvirio.alarmmobile.android.feature.geoservices.util.GeoServicesDialogInfo
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.core.dialog.DialogListener
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils.Companion.isVersionAtLeast10
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils.Companion.isVersionAtLeast11
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils.Companion.isVersionAtLeast12
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew
import java.util.function.Consumer

object LocationRequestFragmentHelper {

    fun userHasGrantedFineLocationPermission(context: Context) =
        ContextCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /**
     * When isVersionAtLeast10 is false, background access counts as granted without any check.
     */
    fun userHasGrantedBackgroundLocationPermission(context: Context) =
        !isVersionAtLeast10() || ContextCompat.checkSelfPermission(context, ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun userHasGrantedLocationPermission(context: Context) =
        userHasGrantedFineLocationPermission(context) && userHasGrantedBackgroundLocationPermission(context)

    @JvmStatic
    fun userHasGrantedActivityPermission(context: Context) =
        !isVersionAtLeast10() || ContextCompat.checkSelfPermission(context, ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED

    /**
     * Returns whether the flag was already set and sets it as a side effect. The first call for a
     * key returns false and every later call returns true.
     */
    fun haveRequestedRequiredPermissions(context: Context, sharedPrefKey: String) : Boolean {
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val haveRequestedRequiredBackgroundLocationPermission =
            defaultSharedPreferences.getBoolean(sharedPrefKey, false)

        if (!haveRequestedRequiredBackgroundLocationPermission) {
            defaultSharedPreferences.edit {
                putBoolean(sharedPrefKey, true)
            }
        }

        return haveRequestedRequiredBackgroundLocationPermission
    }

    @JvmStatic
    fun canPromptUserAgain(alarmActivity: BaseAlarmFragmentActivity) =
        if (isVersionAtLeast10()) {
            canPromptUserAgainForBackgroundLocationPermission(alarmActivity)
                    && canPromptUserAgainForActivityRecognitionPermission(alarmActivity)
        }
        else {
            ActivityCompat.shouldShowRequestPermissionRationale(alarmActivity, ACCESS_FINE_LOCATION)
                    || userHasGrantedLocationPermission(alarmActivity)
        }

    private fun canPromptUserAgainForBackgroundLocationPermission(alarmActivity: BaseAlarmFragmentActivity) =
        ActivityCompat.shouldShowRequestPermissionRationale(
            alarmActivity,
            ACCESS_BACKGROUND_LOCATION
        )
                || canPromptUserAgainForPreciseLocationPermission(alarmActivity)
                || userHasGrantedLocationPermission(alarmActivity)

    /**
     * Applies only from version 12 up. It lets a promptable or granted fine location satisfy the
     * background location check.
     */
    private fun canPromptUserAgainForPreciseLocationPermission(alarmActivity: BaseAlarmFragmentActivity) =
        isVersionAtLeast12() && (
            ActivityCompat.shouldShowRequestPermissionRationale(alarmActivity, ACCESS_FINE_LOCATION)
                    || userHasGrantedFineLocationPermission(alarmActivity)
            )

    private fun canPromptUserAgainForActivityRecognitionPermission(alarmActivity: BaseAlarmFragmentActivity) =
        ActivityCompat.shouldShowRequestPermissionRationale(alarmActivity, ACTIVITY_RECOGNITION)
                || userHasGrantedActivityPermission(alarmActivity)

    @JvmStatic
    fun shouldShowSettingsDialog(alarmActivity: BaseAlarmFragmentActivity): Boolean {
        // The key differs by version branch, so a flag recorded under one branch is never read
        // under the other.
        val sharedPrefKey = if (isVersionAtLeast10()) {
            "HAVE_REQUESTED_PERMISSION_ANDROID_10"
        } else {
            "HAVE_REQUESTED_PERMISSION_PRE_ANDROID_10"
        }
        val haveRequestedPermission = haveRequestedRequiredPermissions(alarmActivity, sharedPrefKey)

        // A false rationale means either never asked or permanently denied, and the stored flag
        // tells these apart. Example: on the first call the flag reads false, so the result is
        // false even with no rationale. On a later call with no rationale and no grant, the result
        // is true.
        return haveRequestedPermission && !canPromptUserAgain(alarmActivity)
    }

    @JvmStatic
    fun getGoToAndroidSettingsIntent(context: Context): Intent {
        return Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // The package URI opens the system settings page of this app instead of a general
            // list.
            data = Uri.fromParts("package", context.packageName, null)
        }
    }

    @JvmStatic
    fun getEnableGeoServicesDialog(
        listener: DialogListener,
        context: Context,
        notificationTypesList: List<GeoServicesFeature>,
    ): AlarmDialogFragmentNew {
        // ENABLE_GEO_SERVICES_REQUEST_CODE routes this dialog's result to the first branch of
        // onDialogFinished.
        return DialogFactory.buildGeoServicesLocationRequestDialogFragment(
            GeoServicesDialogInfo(listener, ENABLE_GEO_SERVICES_REQUEST_CODE, context),
            true,
            "EXTRA_TURN_ON",
            notificationTypesList
        )
    }

    @JvmStatic
    fun getWrongPermissionDialog(listener: DialogListener, context: Context, isPromptRequired: Boolean) : AlarmDialogFragmentNew {
        val isMissingLocationPermission =
            !userHasGrantedLocationPermission(context)
        val isMissingFineLocationPermission = !userHasGrantedFineLocationPermission(context)
        val isMissingBackgroundLocationPermission =
            !userHasGrantedBackgroundLocationPermission(context)
        val isMissingActivityPermission = !userHasGrantedActivityPermission(context)

        // Example on version 11 and above: fine and activity granted, background missing. Location
        // counts as missing and activity does not, so no prompt is shown. Fine is granted and
        // activity is held, so the location-settings request code is chosen.
        val shouldPromptUser = shouldPromptUser(isPromptRequired, isMissingLocationPermission, isMissingActivityPermission)
        val dialogRequestCode =
            getWrongPermissionDialogRequestCode(context, shouldPromptUser, isMissingActivityPermission)

        return DialogFactory.buildGeoServicesWrongPermissionDialogFragment(
            GeoServicesDialogInfo(listener, dialogRequestCode, context),
            shouldPromptUser,
            isMissingBackgroundLocationPermission,
            isMissingFineLocationPermission,
            isMissingActivityPermission
        )
    }

    @JvmStatic
    fun onDialogFinished(
        requestCode: Int,
        requestValue: Int,
        alarmActivity: BaseAlarmFragmentActivity,
        presenter: LocationRequestPresenter
    ) {
        // A requestValue of 1 means confirm, and any other value takes the cancel path. Unknown
        // request codes do nothing.
        when (requestCode) {
            ENABLE_GEO_SERVICES_REQUEST_CODE ->
                if (requestValue == 1) {
                    // This call also sets the stored requested flag as a side effect.
                    val shouldShowSettingsDialog = shouldShowSettingsDialog(alarmActivity)

                    presenter.enableGeoServicesDialogConfirmClicked(shouldShowSettingsDialog)
                } else {
                    presenter.enableGeoServicesDialogCancelClicked()
                }

            WRONG_PERMISSIONS_DIALOG_REQUEST_CODE_PROMPT_USER ->
                if (requestValue == 1) {
                    presenter.wrongPermissionsDialogConfirmClicked()
                } else {
                    presenter.wrongPermissionsDialogCancelClicked()
                }

            WRONG_PERMISSIONS_DIALOG_REQUEST_CODE_GO_TO_SETTINGS ->
                if (requestValue == 1) {
                    presenter.wrongPermissionsDialogGoToSettingsClicked()
                } else {
                    presenter.wrongPermissionsDialogCancelClicked()
                }

            WRONG_PERMISSIONS_DIALOG_REQUEST_CODE_GO_TO_LOCATION_SETTINGS ->
                if (requestValue == 1) {
                    // The location-settings path is taken only on version 11 and above while the
                    // system would still show a rationale for background location. Otherwise the
                    // user goes to the app settings page.
                    if (isVersionAtLeast11() &&
                        alarmActivity.shouldShowRequestPermissionRationale(getBackgroundLocationPermission())
                    ) {
                        presenter.wrongPermissionsDialogGoToLocationSettingsClicked()
                    } else {
                        presenter.wrongPermissionsDialogGoToSettingsClicked()
                    }
                } else {
                    presenter.wrongPermissionsDialogCancelClicked()
                }

            PRECISE_LOCATION_DENIED_REQUEST_CODE ->
                if (requestValue == 1) {
                    presenter.preciseLocationPermissionDialogUnderstood()
                } else {
                    presenter.wrongPermissionsDialogCancelClicked()
                }
        }
    }

    @JvmStatic
    fun getRequiredPermissions(): Array<String> {
        // From version 11 up, background location is absent from this list. Its grant is read
        // separately, through the background check in the Map overload and through
        // onRequestBackgroundLocationPermissionResult.
        return if (isVersionAtLeast12()) {
            arrayOf(ACTIVITY_RECOGNITION, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        } else if (isVersionAtLeast11()) {
            arrayOf(ACTIVITY_RECOGNITION, ACCESS_FINE_LOCATION)
        } else if (isVersionAtLeast10()) {
            arrayOf(ACCESS_FINE_LOCATION, ACCESS_BACKGROUND_LOCATION, ACTIVITY_RECOGNITION)
        } else {
            arrayOf(ACCESS_FINE_LOCATION)
        }
    }

    @JvmStatic
    fun getBackgroundLocationPermission(): String {
        return ACCESS_BACKGROUND_LOCATION
    }

    @Deprecated("Use the Map overload")
    @JvmStatic
    fun onRequestLocationPermissionResult(
        context: Context?,
        permissions: Array<out String>,
        grantResults: IntArray,
        presenter: LocationRequestPresenter
    ) {
        // zip pairs names and results by position and stops at the shorter array. For a duplicate
        // name, toMap keeps the last result.
        val requestedPermissions = permissions.zip(grantResults.toTypedArray())
            .toMap()
        onRequestLocationPermissionResult(context, requestedPermissions, presenter)
    }

    fun onRequestLocationPermissionResult(
        context: Context?,
        requestedPermissions: Map<String, Int>,
        presenter: LocationRequestPresenter
    ) {
        // Without a context no grant can be checked, so the result is treated as a denial.
        if (context == null) {
            presenter.locationPermissionDialogDenyClicked()
            return
        }

        val fineLocationPermissionGranted =
            requestedPermissions[ACCESS_FINE_LOCATION] == PackageManager.PERMISSION_GRANTED

        if (isVersionAtLeast10()) {
            // On version 11 and above, background location may be held from earlier even though it
            // was not part of this request, so the current grant state also counts.
            val backgroundLocationPermissionGranted =
                requestedPermissions[ACCESS_BACKGROUND_LOCATION] == PackageManager.PERMISSION_GRANTED
                        || (isVersionAtLeast11() &&
                        userHasGrantedBackgroundLocationPermission(context))
            val activityRecognitionPermissionGranted =
                requestedPermissions[ACTIVITY_RECOGNITION] == PackageManager.PERMISSION_GRANTED

            // Despite the name, this combines fine location with activity recognition.
            val bothLocationPermissionsGranted =
                fineLocationPermissionGranted && activityRecognitionPermissionGranted

            // The missing-background case must come before the generic branches. Example: fine and
            // activity granted, background neither in the map nor held. On version 11 this calls
            // backgroundLocationPermissionMissing, while on version 10 the same input falls
            // through to deny.
            if (isVersionAtLeast11() && bothLocationPermissionsGranted && !backgroundLocationPermissionGranted) {
                presenter.backgroundLocationPermissionMissing()
            } else if (bothLocationPermissionsGranted && backgroundLocationPermissionGranted) {
                presenter.locationPermissionDialogAllowClicked()
            } else {
                presenter.locationPermissionDialogDenyClicked()
            }
        } else {
            if (fineLocationPermissionGranted) {
                presenter.locationPermissionDialogAllowClicked()
            } else {
                presenter.locationPermissionDialogDenyClicked()
            }
        }
    }

    @JvmStatic
    fun onRequestBackgroundLocationPermissionResult(
        context: Context?,
        presenter: LocationRequestPresenter
    ) {
        // Reads the current grants, not a results map: fine, background and activity recognition
        // must all be held.
        if (context != null && userHasGrantedLocationPermission(context) && userHasGrantedActivityPermission(context)) {
            presenter.locationPermissionDialogAllowClicked()
        } else {
            presenter.locationPermissionDialogDenyClicked()
        }
    }

    @JvmStatic
    fun requestLocation(
        activity: Activity?,
        locationManager: LocationManager,
        locationProvider: String,
        backupLocationListener: LocationListener,
        locationTask: Consumer<Location?>
    ) {
        // Coarse location alone is enough here. Without any location grant, or without an
        // activity, nothing is requested and no callback runs.
        if (activity != null
            && (
                userHasGrantedLocationPermission(activity)
                        || ContextCompat.checkSelfPermission(
                    activity,
                    ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
                )
        ) {
            // From version 11 up, getCurrentLocation delivers the result, possibly null, to
            // locationTask on the main executor, with no cancellation signal. Older versions use
            // requestSingleUpdate with the backup listener and no looper argument.
            if (isVersionAtLeast11()) {
                locationManager.getCurrentLocation(
                    locationProvider,
                    null,
                    activity.mainExecutor,
                    locationTask
                )
            } else {
                locationManager.requestSingleUpdate(locationProvider, backupLocationListener, null)
            }
        }
    }

    /**
     * Before version 11 this equals shouldPromptUserAgain. From 11 up, prompting also needs
     * location to be held or activity recognition to be missing. Example: prompt allowed, location
     * missing, activity granted gives false.
     */
    private fun shouldPromptUser(shouldPromptUserAgain: Boolean, isMissingLocationPermission: Boolean, isMissingActivityPermission: Boolean) = shouldPromptUserAgain && (!isVersionAtLeast11() || !isMissingLocationPermission || isMissingActivityPermission)

    private fun getWrongPermissionDialogRequestCode(
        context: Context,
        shouldPromptUserAgain: Boolean,
        isMissingActivityPermission: Boolean
    ) =
        when {
            // Order matters: a promptable state wins over both settings routes.
            shouldPromptUserAgain -> WRONG_PERMISSIONS_DIALOG_REQUEST_CODE_PROMPT_USER
            isVersionAtLeast11() && userHasGrantedFineLocationPermission(context) && !isMissingActivityPermission ->
                WRONG_PERMISSIONS_DIALOG_REQUEST_CODE_GO_TO_LOCATION_SETTINGS
            else -> WRONG_PERMISSIONS_DIALOG_REQUEST_CODE_GO_TO_SETTINGS
        }

    @JvmStatic
    @JvmOverloads
    fun getPreciseLocationRationaleDialog(
        listener: DialogListener,
        @StringRes bodyContentId: Int = R.string.select_precise_location_dialog_body,
    ) : AlarmDialogFragmentNew =
        DialogFactory.buildPreciseLocationRationaleDialog(
            listener,
            PRECISE_LOCATION_DENIED_REQUEST_CODE,
            bodyContentId
        )

    /**
     * onDialogFinished dispatches on these values, so each one must stay distinct.
     */
    private const val ENABLE_GEO_SERVICES_REQUEST_CODE = 1005
    private const val WRONG_PERMISSIONS_DIALOG_REQUEST_CODE_PROMPT_USER = 1007
    private const val WRONG_PERMISSIONS_DIALOG_REQUEST_CODE_GO_TO_SETTINGS = 1008
    private const val WRONG_PERMISSIONS_DIALOG_REQUEST_CODE_GO_TO_LOCATION_SETTINGS = 1009
    private const val PRECISE_LOCATION_DENIED_REQUEST_CODE = 1011
}
