/*
 * Shows one step of the app-settings migration flow, asking for location, precise location and
 * activity permissions, and hands every user action and permission outcome to a presenter.
 * onCreate passes the flow controller from the arguments to the presenter, and onViewCreated fills
 * the shared feature layout and wires both buttons to presenter calls. Each onResume sends a fresh
 * snapshot of the granted permissions to the presenter, so changes made in system settings or
 * dialogs are seen on return. The view-interface overrides show dialogs, start permission
 * requests, open settings or move to the next fragment. Results from the two permission delegates
 * and the battery-optimization launcher all flow back to the presenter, through
 * LocationRequestFragmentHelper or directly.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.fragment

import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.UserEngagementFeatureLayoutBinding
import com.lorvirio.alarmmobile.android.feature.geoservices.GeoServicesFeature
import com.lorvirio.alarmmobile.android.feature.geoservices.client.LocationRequestClient
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper
import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.ToolbarView
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.AppSettingsMigrationFlowController
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter.AppSettingsMigrationLocationServicesPresenter
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter.AppSettingsMigrationLocationServicesPresenterImpl
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view.AppSettingsMigrationLocationServicesView
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.util.AndroidServiceManager
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidMultiplePermissionsDelegate
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidPermissionDelegate
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.util.intent.createIgnoreBatteryOptimizationIntent
import android.os.Bundle

/**
 * App settings migration screen that asks the user to turn on geo services location permissions.
 */
class AppSettingsMigrationLocationServicesFragment :
    AlarmMvpFragment<LocationRequestClient, AppSettingsMigrationLocationServicesView, AppSettingsMigrationLocationServicesPresenter>(
        R.layout.user_engagement_feature_layout
    ), AppSettingsMigrationLocationServicesView {
    /**
     * Bound with the same layout passed to the superclass constructor, so every binding field used
     * here must exist in that layout.
     */
    private val fragmentBinding by viewBinding(UserEngagementFeatureLayoutBinding::bind)

    /**
     * Tells the base class that this screen requests Android permissions, as the two delegate
     * fields below do.
     */
    override fun usesAndroidPermissionDelegate(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If there are no arguments, or no flow controller under this key, the presenter is never
        // given one and onCreate does nothing else.
        arguments?.let {
            // Get flowController and tell the presenter about it
            BundleCompat.getParcelable(
                it,
                "APP_SETTINGS_MIGRATION_FLOW_CONTROLLER",
                AppSettingsMigrationFlowController::class.java
            )?.let { flowController ->
                presenter.setFlowController(flowController)
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Only the dark theme changes the gradient; in light theme it keeps whatever visibility
        // the layout gives it.
        with(fragmentBinding) {
            // Hide the gradient background in dark theme
            if (DarkThemeUtils.runIsDarkThemeActive(resources)) {
                userEngagementGradient.visibility = View.GONE
            }

            // Set button text and button
            userEngagementTurnOnButton.setText(R.string.app_setting_migration_continue)
            // The positive button is relabelled "continue" and goes to the presenter's continue
            // path; the other button reports a refusal rather than a skip.
            userEngagementTurnOnButton.setOnClickListener { presenter.continueButtonPressed() }
            userEngagementNoThanksButton.setOnClickListener { presenter.denyPermissionButtonPressed() }

            // Set text
            userEngagementPageHeader.setText(R.string.app_setting_migration_geoservices)
            // The header is made visible explicitly here, which the microphone screen sharing this
            // layout does not do.
            userEngagementPageHeader.visibility = View.VISIBLE
            userEngagementFeatureImage.setImageResource(R.drawable.geo_services_illustration)
            userEngagementPageDescription.setText(
                StringUtils.fromHtml(getString(R.string.user_engagement_migration_geo_services_description))
            )

            // Focus Accessibility on header text
            userEngagementTitleDescContainer.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }

        // Reset toolbar to nothing
        (activity as? ToolbarView)?.setToolbarInfo(null, false)
    }

    override fun onResume() {
        // With no context nothing is sent, so the presenter sees no permission state on that
        // resume. The last check takes the activity, not the context, because whether the system
        // will prompt again depends on the activity.
        context?.let {
            presenter.onResumeCalled(
                userHasGrantedLocationPermission = LocationRequestFragmentHelper.userHasGrantedLocationPermission(
                    it
                ),
                userHasGrantedPreciseLocationPermission = LocationRequestFragmentHelper.userHasGrantedFineLocationPermission(
                    it
                ),
                userHasGrantedActivityPermission = LocationRequestFragmentHelper.userHasGrantedActivityPermission(
                    it
                ),
                shouldShowPermissionDialog = LocationRequestFragmentHelper.canPromptUserAgain(
                    alarmActivity
                )
            )
        }

        // super.onResume runs only after the presenter has been given the permission snapshot.
        super.onResume()
    }

    override fun handleBackButton(): Boolean {
        return false
    }

    override fun showHistory(): Boolean {
        return false
    }

    /**
     * Phones are held in portrait; tablets may rotate.
     */
    override fun locksToPortrait(): Boolean {
        return !alarmApplication.isTablet
    }

    /*
     *  Communicate with dialogs - e.g. let user know what Services we are asking
     *  for then prompt for permission to turn them ON
     */
    override fun onDialogFinished(
        dialogId: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Every dialog shown from this screen reports back here, and the helper turns the dialog
        // id and result code into presenter calls using the activity.
        LocationRequestFragmentHelper.onDialogFinished(
            dialogId,
            resultCode,
            alarmActivity,
            presenter
        )
    }

    /**
     * GONE rather than INVISIBLE, so a hidden bar takes up no space.
     */
    override fun showProgressBar(show: Boolean) {
        fragmentBinding.progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun goToNextFragment(fragment: AlarmFragment?) {
        startNewFragment(fragment, true)
    }

    override fun showEnableGeoServicesDialog(
        notificationTypesList: List<GeoServicesFeature>
    ) {
        // A detached fragment has no context, so the dialog is silently not shown.
        context?.let {
            showFragmentDialog(
                LocationRequestFragmentHelper.getEnableGeoServicesDialog(
                    listener = this,
                    context = it,
                    notificationTypesList = notificationTypesList
                )
            )
        }
    }

    override fun showLocationPermissionRequestDialog() {
        // Requests all required location permissions at once; the outcome arrives in
        // locationPermissionsDelegate's callback.
        locationPermissionsDelegate.requestPermissions(
            LocationRequestFragmentHelper.getRequiredPermissions()
        )
    }

    override fun showWrongPermissionsDialog() {
        context?.let {
            // Built with isPromptRequired = true, unlike showWrongPermissionsOpenSettingsDialog,
            // which passes false for the same dialog.
            showFragmentDialog(
                LocationRequestFragmentHelper.getWrongPermissionDialog(
                    listener = this,
                    context = it,
                    isPromptRequired = true
                )
            )
        }
    }

    override fun showWrongPermissionsOpenSettingsDialog() {
        context?.let {
            showFragmentDialog(
                LocationRequestFragmentHelper.getWrongPermissionDialog(
                    listener = this,
                    context = it,
                    isPromptRequired = false
                )
            )
        }
    }

    override fun goToAndroidSettings() {
        context?.let {
            // Starts the settings intent without waiting for a result; the next onResume picks up
            // any permission the user changed there.
            startActivity(LocationRequestFragmentHelper.getGoToAndroidSettingsIntent(it))
        }
    }

    override fun goToLocationPermissionSettings() {
        // Despite the name, this does not open settings; it requests the background location
        // permission, and the outcome goes to backgroundLocationPermissionDelegate.
        backgroundLocationPermissionDelegate.requestPermission(
            LocationRequestFragmentHelper.getBackgroundLocationPermission()
        )
    }

    override fun showPreciseLocationRationaleDialog() {
        showFragmentDialog(
            LocationRequestFragmentHelper.getPreciseLocationRationaleDialog(this)
        )
    }

    /**
     * Android Native Permissions requested using a View delegate
     */
    private val locationPermissionsDelegate =
        AndroidMultiplePermissionsDelegate(this) { permissions ->
            LocationRequestFragmentHelper.onRequestLocationPermissionResult(
                context = context,
                requestedPermissions = permissions.mapValues { (_, isGranted) ->
                    if (isGranted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
                },
                presenter = presenter
            )
        }

    override fun createPresenter(): AppSettingsMigrationLocationServicesPresenter {
        return AppSettingsMigrationLocationServicesPresenterImpl(alarmApplication)
    }

    /**
     * The callback receives no grant result, so the helper gets only the context and presenter to
     * decide what happened.
     */
    private val backgroundLocationPermissionDelegate =
        AndroidPermissionDelegate(this) {
            LocationRequestFragmentHelper.onRequestBackgroundLocationPermissionResult(
                context = context,
                presenter = presenter
            )
        }

    override fun isBatteryOptimizationOn(): Boolean {
        // A new AndroidServiceManager is built from the view context on every call, so the answer
        // always reflects the current state.
        return AndroidServiceManager(viewContext).isBatteryOptimizationOnForApp()
    }

    override fun requestIgnoreBatteryOptimization() {
        // The outcome is handled by the requestIgnoreBattery launcher below.
        requestIgnoreBattery.launch(createIgnoreBatteryOptimizationIntent(viewContext))
    }

    /**
     * Registered as a field initializer, so it exists before the fragment is created, as the
     * Activity Result API requires; registering later, such as in a click handler, would throw.
     */
    private val requestIgnoreBattery =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // We do not check the result of the intent here and move on.
            presenter.continueFlowWithBatteryOptimizationSet()
        }
}
