/*
 * Runs the ambient onboarding screen that asks the user to turn on location sharing, and acts as
 * the passive view for a presenter that decides each next step. Button clicks and resume events go
 * to the presenter, which calls back into the view methods here to show dialogs, request Android
 * permissions, check device location settings or ask to skip battery optimization. Permission
 * results return through a multi-permission delegate and are routed to
 * LocationRequestFragmentHelper together with the presenter. Location-settings outcomes arrive
 * through LocationSettingsHelper listener callbacks. The flow model read from the arguments is
 * marked on accept and handed to the nav controller when the flow moves on.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.core.text.HtmlCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AmbientOnboardingTwoButtonsLayoutBinding
import com.lorvirio.alarmmobile.android.feature.geoservices.GeoServicesFeature
import com.lorvirio.alarmmobile.android.feature.geoservices.client.LocationClient
import com.lorvirio.alarmmobile.android.feature.geoservices.singleton.GeoServicesManager
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingFlowModel
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientLocationSharingPresenter
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.presenter.AmbientLocationSharingPresenterImpl
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientLocationSharingView
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientOnboardingNavView
import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.ToolbarView
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.util.AndroidServiceManager
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidMultiplePermissionsDelegate
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.util.LocationSettingsHelper
import com.lorvirio.alarmmobile.geoservices.database.GeoServicesAdapter
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.util.intent.createIgnoreBatteryOptimizationIntent
import com.google.android.gms.common.api.ResolvableApiException

/**
 * Tags the enable-location-sharing dialog so that its result, delivered to onDialogFinished,
 * carries this code.
 */
private const val REQUEST_CODE_TURN_ON_LOCATION_SHARING = 1005
/**
 * Code handed to startResolutionForResult when Play services needs the user to change device
 * location settings.
 */
private const val REQUEST_CODE_STATUS_RESOLUTION = 20

class AmbientLocationSharingFragment :
    AlarmMvpFragment<LocationClient, AmbientLocationSharingView, AmbientLocationSharingPresenter>(R.layout.ambient_onboarding_two_buttons_layout),
    AmbientLocationSharingView,
    LocationSettingsHelper.LocationSettingsListener,
    AmbientOnboardingNavView {

    private val viewBinding by viewBinding(AmbientOnboardingTwoButtonsLayoutBinding::bind)
    /**
     * Resolves to null when there are no arguments or no parcelable under this key; the accept
     * flag then goes unrecorded and navigation receives null.
     */
    private val flowModel by lazy {
        arguments?.let { BundleCompat.getParcelable(it, "AMBIENT_FLOW_MODEL", AmbientOnboardingFlowModel::class.java) }
    }
    /**
     * Registered as a field initializer so that it exists before the fragment starts, which the
     * Activity Result API requires. The callback ignores the result code, so the flow continues
     * whether or not the user changed the battery setting.
     */
    private val ignoreBatteryOffActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { presenter.continueFlowWithBatteryOptimizationSet() }

    private var navController: AmbientOnboardingNavController = AmbientOnboardingNavController()

    private val locationSettingsHelper = LocationSettingsHelper()
    override fun usesAndroidPermissionDelegate(): Boolean = true

    /**
     * The callback receives a map from each requested permission to whether it was granted.
     */
    private val androidMultiplePermissionsDelegate: AndroidMultiplePermissionsDelegate =
        AndroidMultiplePermissionsDelegate(this) {

            // Forwards the permission results to the location request helper
            val grantedBundleLocationPermission = fun(permissions: Map<String, Boolean>) {
                // If any key is a foreground location or activity-recognition permission, the
                // whole map is forwarded as one foreground result and the function returns, so the
                // background branch below is skipped. For example, {FINE: true, COARSE: false}
                // becomes [FINE, COARSE] with [GRANTED, DENIED].
                permissions.keys.forEach { key ->
                    if (listOf(
                            Manifest.permission.ACTIVITY_RECOGNITION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ).contains(key)
                    ) {
                        // Keys and values come from the same map, so their iteration order lines
                        // up index by index with the permission array.
                        val grantResults = permissions.values.map { if (it) PERMISSION_GRANTED else PERMISSION_DENIED }
                        LocationRequestFragmentHelper.onRequestLocationPermissionResult(
                            context,
                            permissions.keys.toTypedArray(),
                            grantResults.toIntArray(),
                            presenter
                        )
                        return
                    }
                }

                // Reached only when no foreground key is present, for example when only the
                // background permission was requested.
                if (permissions.keys.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    LocationRequestFragmentHelper.onRequestBackgroundLocationPermissionResult(context, presenter)
                }
            }

            grantedBundleLocationPermission(it)

        }

    override fun onBoardingComplete(fragment: AlarmFragment?) {
        // Uses the qualified super so that the AmbientOnboardingNavView implementation is the one
        // that runs.
        super<AmbientOnboardingNavView>.onBoardingComplete(fragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewBinding) {
            title.setText(R.string.location_sharing)
            image.setImageResource(R.drawable.ambient_location_sharing)
            // The description string carries HTML markup, so it is parsed before display instead
            // of being set as plain text.
            firstBodyMessage.text = HtmlCompat.fromHtml(
                getString(R.string.ambient_location_sharing_description),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )

            continueButton.setText(R.string.ambient_turn_on)
            // The presenter is told first. The accept flag is set only if a flow model was
            // supplied.
            continueButton.setOnClickListener {
                presenter?.locationSharingTurnOnClicked()
                flowModel?.locationAccept = true
            }

            skipButton.setText(R.string.ambient_skip)
            skipButton.setOnClickListener {
                presenter.skipButtonClicked()
            }
        }
        // Paired with the clear in onDestroyView so the helper never calls back into a torn-down
        // view.
        locationSettingsHelper.setListener(this)
    }

    override fun onResume() {
        // Reports the current permission state on every resume, including a return from system
        // settings or a permission prompt, so the presenter can react to changes made outside the
        // app. Nothing is reported while detached from a context.
        context?.let {
            presenter.onResumeCalled(
                LocationRequestFragmentHelper.userHasGrantedLocationPermission(it),
                LocationRequestFragmentHelper.userHasGrantedFineLocationPermission(it),
                LocationRequestFragmentHelper.userHasGrantedActivityPermission(it),
                LocationRequestFragmentHelper.canPromptUserAgain(alarmActivity)
            )
        }
        super.onResume()
        (activity as? ToolbarView)?.setToolbarInfo("", false)
    }

    /**
     * Every dialog result is forwarded regardless of request code; the helper and presenter decide
     * what it means.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        LocationRequestFragmentHelper.onDialogFinished(requestCode, resultCode, alarmActivity, presenter)
    }

    override fun onDestroyView() {
        locationSettingsHelper.setListener(null)
        super.onDestroyView()
    }

    override fun createPresenter(): AmbientLocationSharingPresenterImpl = AmbientLocationSharingPresenterImpl(
        alarmApplication,
        MultiSystemAccessManager(),
        RequestProcessor(),
        GeoServicesManager
    )

    // ------------------- Ambient Location Sharing VIEW Methods -------------------

    override fun showEnableGeoServicesDialog(notificationTypesList: List<GeoServicesFeature>) {
        if (context != null) {
            // Not cancelable, so the user must press either the positive or the cancel button to
            // get past it.
            val dialogFragment: AlarmDialogFragmentNew = AlarmDialogFragmentNew.Builder(this, REQUEST_CODE_TURN_ON_LOCATION_SHARING)
                .title(R.string.ambient_turn_on_location_sharing)
                .message(R.string.ambient_turn_on_location_sharing_message)
                .positiveButton(R.string.location_dialog_confirmation_button_positive_next)
                .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
                .cancelable(false)
                .build()
            showFragmentDialog(dialogFragment)
        }
    }

    override fun showLocationPermissionRequestDialog() {
        // The outcome arrives in the delegate callback above rather than as a return value.
        androidMultiplePermissionsDelegate.requestPermissions(LocationRequestFragmentHelper.getRequiredPermissions())
    }

    override fun showWrongPermissionsDialog() {
        context?.let {
            // isPromptRequired is true here and false in the open-settings variant below; that
            // flag is the only difference between the two dialogs.
            val dialog = LocationRequestFragmentHelper.getWrongPermissionDialog(this, it, isPromptRequired = true)
            showFragmentDialog(dialog)
        }
    }

    override fun showWrongPermissionsOpenSettingsDialog() {
        context?.let {
            val dialog = LocationRequestFragmentHelper.getWrongPermissionDialog(this, it, isPromptRequired = false)
            showFragmentDialog(dialog)
        }
    }

    override fun goToAndroidSettings() {
        context?.let {
            val intent = LocationRequestFragmentHelper.getGoToAndroidSettingsIntent(it)
            startActivity(intent)
        }
    }

    override fun goToLocationPermissionSettings() {
        // Requested on its own, so the callback handles it in the background branch when the
        // returned key is ACCESS_BACKGROUND_LOCATION.
        androidMultiplePermissionsDelegate.requestPermissions(
            arrayOf(LocationRequestFragmentHelper.getBackgroundLocationPermission())
        )
    }

    override fun showPreciseLocationRationaleDialog() {
        val dialog = LocationRequestFragmentHelper.getPreciseLocationRationaleDialog(
            this, R.string.ambient_select_precise_location_disclaimer
        )
        showFragmentDialog(dialog)
    }

    override fun requestIgnoreBatteryOptimization() {
        // The launcher's callback resumes the presenter when the user comes back from this screen.
        val intent: Intent = createIgnoreBatteryOptimizationIntent(viewContext)
        ignoreBatteryOffActivityLauncher.launch(intent)
    }

    override fun isBatteryOptimizationOn(): Boolean {
        val androidServiceManager = AndroidServiceManager(viewContext)
        return androidServiceManager.isBatteryOptimizationOnForApp()
    }

    override fun checkLocationSetting() {
        // With no activity attached, the check is skipped and no listener callback follows.
        activity?.let {
            locationSettingsHelper.checkLocationSettings(it)
        }
    }

    override fun goToNextPage() {
        // flowModel may be null here; the nav controller receives it as is.
        navController.navigateToNextPage(flowModel, this)
    }

    override fun showProgressBar(show: Boolean) {
        viewBinding.progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    // ------------------- Location Settings Helper Methods -------------------

    override fun onLocationEnabled() {
        // Same presenter entry point as a successful settings resolution in
        // notifyLocationSettingResult.
        presenter?.locationEnableDialogAllowClicked()
    }

    override fun onLocationRequired(ex: ResolvableApiException) {
        // The resolution dialog's result is delivered to the activity under
        // REQUEST_CODE_STATUS_RESOLUTION.
        ex.startResolutionForResult(alarmActivity, REQUEST_CODE_STATUS_RESOLUTION)
    }

    override fun onServicesUnavailable() {
        showGeoServicesUnavailableDialog()
    }

    override fun notifyLocationSettingResult(result: Int) {
        // Only RESULT_OK advances the flow; any other result leaves the screen where it is, with
        // no further call.
        if (result == Activity.RESULT_OK) {
            presenter.locationEnableDialogAllowClicked()
        }
    }

    override fun startLocationService() {
        alarmApplication.startLocationServiceAndEnableGeofence()
    }

    override fun saveGeoFencePassword(geoFencePassword: String?) {
        (alarmApplication.sessionInfoAdapter as GeoServicesAdapter).setGeoFencePassword(geoFencePassword)
    }

    private fun showGeoServicesUnavailableDialog() {
        // Reuses the decline-with-arming-reminder title alongside an unavailable-services message.
        showGenericFragmentDialog(
            R.string.new_user_setup_geo_services_decline_with_arming_reminder_enabled_title,
            R.string.new_user_setup_geo_services_unavailable_dialog
        )
    }

    override fun startFragment(fragment: AlarmFragment) {
        startNewFragment(fragment, true)
    }

    /**
     * Together with the two overrides below, fixes this screen's chrome: back handling is claimed,
     * and neither the back arrow nor the bottom navigation is shown.
     */
    override fun handleBackButton(): Boolean = true

    override fun showBackArrow(): Boolean = false

    override fun showBottomNavigationView(): Boolean = false

}
