/*
 * Hosts the geo-services settings screen. It draws a Compose screen from the presenter's state
 * flow and sends each user action to the presenter. The presenter calls back through the
 * LocationView methods here to show dialogs, request permissions, start or stop the location
 * service, and push other fragments. Results from permission requests, the battery-optimization
 * screen and dialogs come back through registered callbacks and onDialogFinished, which pass them
 * to the presenter, often through LocationRequestFragmentHelper. A flag recording arrival from the
 * device-name flow survives re-creation through the saved bundle and decides how far back
 * navigation pops.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsLocation
import com.lorvirio.alarmmobile.analytics.provider.AnalyticsFeatureScreen
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.geoservices.GeoServicesFeature
import com.lorvirio.alarmmobile.android.feature.geoservices.analytics.GeoservicesAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.geoservices.client.LocationClient
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationPresenter
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationPresenterImpl
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationRequestPresenter
import com.lorvirio.alarmmobile.android.feature.geoservices.singleton.GeoServicesManager
import com.lorvirio.alarmmobile.android.feature.geoservices.util.GeoServicesDialogInfo
import com.lorvirio.alarmmobile.android.feature.managedevices.ui.DeviceNameFragment
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.DeviceNotificationsFragment
import com.lorvirio.alarmmobile.android.feature.places.ui.AddEditFenceFragment
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.commonui.compose.theme.getAlarmThemedComposeView
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.core.util.AndroidServiceManager
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidMultiplePermissionsDelegate
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidPermissionDelegate
import com.lorvirio.alarmmobile.geoservices.database.GeoServicesAdapter
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.util.intent.createIgnoreBatteryOptimizationIntent
import kotlinx.collections.immutable.toPersistentList

/**
 * The constructor flag only seeds isFromDeviceName. When the system re-creates a fragment it uses
 * the no-argument constructor, so the parameter falls back to false and the value restored in
 * onCreateView takes over.
 */
class LocationFragment(private val didTransitionFromDeviceName: Boolean = false) :
    AlarmMvpFragment<LocationClient, LocationView, LocationPresenter>(), LocationView, AnalyticsFeatureScreen {

    /**
     * Lazy, so activity is read on first use, after the fragment is attached, rather than at
     * construction when it is still null.
     */
    private val androidServiceManager: AndroidServiceManager by lazy {
        AndroidServiceManager(activity)
    }

    /**
     * Registered in a property initializer so the launcher exists before the fragment starts,
     * which the activity-result API requires. The callback ignores the result code, so the
     * presenter continues whether or not the user allowed the exemption.
     */
    private val requestIgnoreBattery: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            presenter.continueFlowWithBatteryOptimizationSet()
        }

    override val analyticsFeatureScreenName = "geo-services"

    /**
     * Mutable copy of the constructor flag so it can be overwritten from saved state and written
     * back on save.
     */
    private var isFromDeviceName: Boolean = didTransitionFromDeviceName

    /**
     * A permission missing from the returned map counts as not granted, because comparing null
     * with true fails. The presenter cast assumes createPresenter's object also implements
     * LocationRequestPresenter.
     */
    private val locationPermissionsDelegate = AndroidMultiplePermissionsDelegate(this) { grantedPermissions ->
        // Every required permission gets a result: 0 when granted, -1 otherwise
        LocationRequestFragmentHelper.onRequestLocationPermissionResult(
            context, LocationRequestFragmentHelper.getRequiredPermissions().associateWith { permission ->
                if (grantedPermissions[permission] == true) 0 else -1
            },
            presenter as LocationRequestPresenter
        )
    }

    /**
     * The callback gets no grant result, so the helper must check the background permission again
     * using the context.
     */
    private val backgroundLocationPermissionsDelegate = AndroidPermissionDelegate(this) {
        LocationRequestFragmentHelper.onRequestBackgroundLocationPermissionResult(
            context,
            presenter as LocationRequestPresenter
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // On re-creation the saved value wins. If the key is absent, the current value is kept as
        // the default.
        savedInstanceState?.let { isFromDeviceName = it.getBoolean(EXTRA_FROM_DEVICE_NAME, isFromDeviceName) }

        return getAlarmThemedComposeView(requireContext()) {
            // The presenter's state is collected only while the lifecycle is at least STARTED, and
            // each new emission recomposes LocationScreen with the fresh values.
            val state = presenter.state.collectAsStateWithLifecycle()
            LocationScreen(
                isLoading = state.value.isLoading,
                isGeoServicesEnabled = state.value.isGeoServicesChecked,
                isToggleEnabled = state.value.isGeoServicesToggleEnabled,
                onGeoServicesToggleChanged = { isOn ->
                    if (isOn) {
                        presenter.geoServicesToggleButtonChecked()
                    } else {
                        presenter.geoServicesToggleButtonUnchecked()
                    }
                },
                deviceName = state.value.deviceName,
                onChangeDeviceNameClick = presenter::deviceNameRowClick,
                isStopTrackingVisible = state.value.isStopTrackingEnabled,
                onStopTrackingClick = presenter::disableTrackingForDeviceButtonClicked,
                isIssuesVisible = state.value.isLocationIssuesEnabled,
                onIssuesClick = presenter::issuesRowClicked,
                featurePermissions = state.value.featurePermissions.map { feature ->
                    feature to {
                        // state.value is read when the row is clicked, not when the list is built,
                        // so the launched fragment sees the toggle state at click time.
                        val fragment = feature.buildFragmentToLaunch(state.value.isGeoServicesChecked)
                        startNewFragment(fragment, true)
                    }
                }.toPersistentList(),
                syncDeviceName = state.value.deviceNameSyncWarning,
                deviceSyncState = state.value.deviceSyncButtonState,
                onDeviceSyncClick = presenter::syncDevicesClicked,
                isPushNotificationIssueVisible = state.value.isPushNotificationIssueEnabled,
                isGeoFencingIssueVisible = state.value.isGeoFencingIssueEnabled,
                isBusinessLocation = MultiSystemAccessManager().isCommercialUnit(selectedCustomerId),
                onGeoFencingIssueClick = presenter::geoLocationIssueClicked,
                onPushNotificationIssueClick = presenter::pushNotificationIssueClicked
            )
        }
    }

    /**
     * Pairs with the restore in onCreateView so the device-name origin, and with it the
     * back-navigation depth, survives re-creation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(EXTRA_FROM_DEVICE_NAME, isFromDeviceName)
    }

    override fun onResume() {
        super.onResume()

        // Permissions are checked again on every resume, so changes the user made in system
        // settings reach the presenter. Nothing is sent while the fragment has no context.
        context?.let {
            (presenter as LocationRequestPresenter).onResumeCalled(
                LocationRequestFragmentHelper.userHasGrantedLocationPermission(it),
                LocationRequestFragmentHelper.userHasGrantedFineLocationPermission(it),
                LocationRequestFragmentHelper.userHasGrantedActivityPermission(it),
                LocationRequestFragmentHelper.canPromptUserAgain(getAlarmActivity())
            )
        }
    }

    override fun usesAndroidPermissionDelegate(): Boolean {
        return true
    }

    override fun getTitleResource(): Int {
        return R.string.menu_geo_services
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun checkForShowBackArrowInArgs(): Boolean {
        return true
    }

    override fun showBackArrow(): Boolean {
        return true
    }

    /**
     * The system back button and the toolbar arrow share one path, so both pop the same number of
     * fragments.
     */
    override fun handleBackButton(): Boolean {
        return handleGoBack()
    }

    override fun handleBackArrow(): Boolean {
        return handleGoBack()
    }

    /**
     * Passes 2 to finishFragment when the screen was reached from the device-name flow, otherwise
     * 1. Returning true marks the back event as handled.
     */
    private fun handleGoBack(): Boolean {
        if (isFromDeviceName) {
            finishFragment(2)
        } else {
            finishFragment(1)
        }

        return true
    }

    /**
     * The presenter gets the application, new access-manager and request-processor objects, and
     * the shared GeoServicesManager object.
     */
    override fun createPresenter(): LocationPresenter {
        return LocationPresenterImpl(getAlarmApplication(), MultiSystemAccessManager(), RequestProcessor(), GeoServicesManager)
    }

    override fun showEnableGeoServicesDialog(notificationTypesList: List<GeoServicesFeature>) {
        showFragmentDialog(buildGeoServicesConfirmationDialog(true, notificationTypesList))
    }

    override fun showDisableGeoServicesDialog() {
        showFragmentDialog(buildGeoServicesConfirmationDialog(false, null))
    }

    /**
     * The enable and disable dialogs share one request code. The turnOn value is stored under
     * EXTRA_TURN_ON so onDialogFinished can tell which dialog answered. The disable dialog passes
     * no feature list.
     */
    private fun buildGeoServicesConfirmationDialog(turnOn: Boolean, notificationTypesList: List<GeoServicesFeature>?): AlarmDialogFragmentNew {
        return DialogFactory.buildGeoServicesLocationRequestDialogFragment(
            GeoServicesDialogInfo(this, GEOSERVICES_ENABLED_DIALOG_REQUEST, getAlarmActivity()), turnOn, EXTRA_TURN_ON, notificationTypesList
        )
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent) {
        when (requestCode) {
            GEOSERVICES_ENABLED_DIALOG_REQUEST -> {
                // A result without the "extra_args" bundle gives turnOn false, so it is handled as
                // an answer to the disable dialog.
                val extraArgs = data.getBundleExtra("extra_args")
                val turnOn = extraArgs?.getBoolean(EXTRA_TURN_ON) ?: false

                // Result codes other than positive and negative do nothing here, so the presenter
                // is not told.
                when (resultCode) {
                    BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE -> {
                        // Analytics is logged only on confirmation, in either direction, and
                        // records the new enabled state.
                        ADCAnalyticsUtils.logEvent("Toggle: " + GeoservicesAnalyticsFeature.featureName, buildAnalyticsParameters(turnOn))

                        // Confirming enable also tells the presenter whether the helper judges a
                        // settings dialog necessary for this activity.
                        if (turnOn) {
                            (presenter as LocationRequestPresenter).enableGeoServicesDialogConfirmClicked(
                                LocationRequestFragmentHelper.shouldShowSettingsDialog(getAlarmActivity())
                            )
                        } else {
                            presenter.disableGeoServicesDialogConfirmClicked()
                        }
                    }
                    BaseAlarmDialogFragment.DIALOG_RESULT_NEGATIVE -> {
                        if (turnOn) {
                            presenter.enableGeoServicesDialogCancelClicked()
                        } else {
                            presenter.disableGeoServicesDialogCancelClicked()
                        }
                    }
                }
            }
            else -> {
                // Every other request code, such as the permission rationale and wrong-permission
                // dialogs the helper builds, goes back to the helper with the presenter.
                LocationRequestFragmentHelper.onDialogFinished(
                    requestCode, resultCode, getAlarmActivity(), presenter as LocationRequestPresenter
                )
            }
        }
    }

    /**
     * For example, confirming enable produces three entries: Feature set to the geo-services
     * feature name, Location set to the GeoServicesSettings location name, and Enabled set to
     * "True".
     */
    private fun buildAnalyticsParameters(turnOn: Boolean): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["Feature"] = GeoservicesAnalyticsFeature.featureName
        params["Location"] = GeoServicesSettings.locationName
        params["Enabled"] = if (turnOn) {
            "True"
        } else {
            "False"
        }

        return params
    }

    /**
     * The outcome arrives in locationPermissionsDelegate's callback, which reports every required
     * permission to the presenter.
     */
    override fun showLocationPermissionRequestDialog() {
        locationPermissionsDelegate.requestPermissions(
            LocationRequestFragmentHelper.getRequiredPermissions()
        )
    }

    /**
     * The rationale and wrong-permission dialogs report back through onDialogFinished's fallback
     * branch with this fragment as the target.
     */
    override fun showPreciseLocationRationaleDialog() {
        showFragmentDialog(LocationRequestFragmentHelper.getPreciseLocationRationaleDialog(this))
    }

    override fun showWrongPermissionsDialog() {
        showFragmentDialog(LocationRequestFragmentHelper.getWrongPermissionDialog(this, getAlarmActivity(), true))
    }

    /**
     * The false argument selects the variant that leads to the system settings. The true variant
     * is used by showWrongPermissionsDialog.
     */
    override fun showWrongPermissionsOpenSettingsDialog() {
        showFragmentDialog(LocationRequestFragmentHelper.getWrongPermissionDialog(this, getAlarmActivity(), false))
    }

    override fun goToAndroidSettings() {
        startActivity(LocationRequestFragmentHelper.getGoToAndroidSettingsIntent(getAlarmActivity()))
    }

    /**
     * Requests the background location permission through the delegate. The answer comes back
     * through backgroundLocationPermissionsDelegate's callback.
     */
    override fun goToLocationPermissionSettings() {
        backgroundLocationPermissionsDelegate.requestPermission(
            LocationRequestFragmentHelper.getBackgroundLocationPermission()
        )
    }

    override fun showStartTrackingSuccessToast() {
        showSnackbar(R.string.location_start_tracking_successful)
    }

    override fun showPauseTrackingSuccessToast() {
        showSnackbar(R.string.location_stop_tracking_successful)
    }

    override fun showUnpauseTrackingSuccessToast() {
        showSnackbar(R.string.location_start_tracking_successful)
    }

    /**
     * The suffix codes tell the failures apart: 1 is a pause authentication failure, 2 a pause
     * HTTP failure, 3 an unpause authentication failure and 4 an unpause HTTP failure.
     * Authentication failures log at warning level, HTTP failures at info.
     */
    override fun showPauseTrackingAuthenticationFailureToast() {
        showSnackbar(getString(com.lorvirio.alarmmobile.presentation.R.string.alert_dialog_request_failed) + " (Error code: 1)")
        BaseLogger.w("PauseTracking authentication failed")
    }

    override fun showUnpauseTrackingAuthenticationFailureToast() {
        showSnackbar(getString(com.lorvirio.alarmmobile.presentation.R.string.alert_dialog_request_failed) + " (Error code: 3)")
        BaseLogger.w("UnpauseTracking authentication failed")
    }

    override fun showPauseTrackingHttpFailureToast() {
        showSnackbar(getString(com.lorvirio.alarmmobile.presentation.R.string.alert_dialog_request_failed) + " (Error code: 2)")
        BaseLogger.i("PauseTracking request failed")
    }

    override fun showUnpauseTrackingHttpFailureToast() {
        showSnackbar(getString(com.lorvirio.alarmmobile.presentation.R.string.alert_dialog_request_failed) + " (Error code: 4)")
        BaseLogger.i("UnpauseTracking request failed")
    }

    override fun startLocationIssuesFragment() {
        startNewFragment(LocationIssuesFragment(), true)
    }

    /**
     * Starting the service and enabling the geofence are both left to the application object.
     */
    override fun startLocationService() {
        getAlarmApplication().startLocationServiceAndEnableGeofence()
    }

    /**
     * The adapter's geofence flag is cleared before the service stops, so the flag is already off
     * once the service is gone.
     */
    override fun stopLocationService() {
        geoServicesAdapter.geoFenceIsEnabled = false
        getAlarmApplication().stopLocationService()
    }

    /**
     * A getter rather than a stored field: each access reads the adapter currently held by
     * GeoServicesManager.
     */
    private val geoServicesAdapter: GeoServicesAdapter
        get() = GeoServicesManager.geoServicesAdapter

    /**
     * The password goes into the shared adapter. The presenter reads it back through
     * getGeoFencePassword, which may return null.
     */
    override fun saveGeoFencePassword(password: String) {
        geoServicesAdapter.geoFencePassword = password
    }

    override fun getGeoFencePassword(): String? {
        return geoServicesAdapter.geoFencePassword
    }

    override fun showConfirmHomeFlow(
        isHome: Boolean,
        deviceId: Long,
        latitude: Double,
        longitude: Double,
        address: String?
    ) {
        startNewFragment(ConfirmHomeFenceFragment.newInstance(isHome, deviceId, latitude, longitude, address), true)
    }

    override fun showEditDeviceNameScreen(deviceName: String) {
        startNewFragment(UpdatePhoneDeviceNameFragment.newInstance(deviceName), true)
    }

    override fun goToDeviceNamePage() {
        startNewFragment(DeviceNameFragment(), true)
    }

    /**
     * The result returns to the requestIgnoreBattery callback, which continues the presenter's
     * flow.
     */
    override fun requestIgnoreBatteryOptimization() {
        requestIgnoreBattery.launch(createIgnoreBatteryOptimizationIntent(viewContext))
    }

    /**
     * Both optimization checks go to the lazily created AndroidServiceManager, so they need the
     * fragment to be attached.
     */
    override fun isBatteryOptimizationOn(): Boolean {
        return androidServiceManager.isBatteryOptimizationOnForApp
    }

    override fun isLocationOptimized(): Boolean {
        return androidServiceManager.isLocationOptimized
    }

    override fun showGeoFencingFragment(geofenceItem: GeoFenceItem) {
        startNewFragment(AddEditFenceFragment.newInstance(geofenceItem), true)
    }

    override fun showSystemGroupNotificationsView() {
        startNewFragment(DeviceNotificationsFragment.newInstance(), true)
    }

    companion object {

        /**
         * Instances made here always start with the device-name flag false, so back navigation
         * pops one fragment.
         */
        fun newInstance(): LocationFragment {
            return LocationFragment()
        }

        // Dialog request codes
        const val GEOSERVICES_ENABLED_DIALOG_REQUEST = 1005

        // for passing back to dialog when values are returned
        private const val EXTRA_TURN_ON = "EXTRA_TURN_ON"

        /**
         * Bundle key for isFromDeviceName, shared by onSaveInstanceState and onCreateView.
         */
        private const val EXTRA_FROM_DEVICE_NAME = "EXTRA_FROM_DEVICE_NAME"

        /**
         * Analytics location whose name goes into the Location parameter of the toggle event.
         */
        object GeoServicesSettings : AnalyticsLocation("Geo-Services Settings")
    }
}
