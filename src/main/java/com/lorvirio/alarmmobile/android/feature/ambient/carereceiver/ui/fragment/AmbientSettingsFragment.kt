/*
 * Shows the care receiver's ambient settings screen and passes each user action to a presenter,
 * which calls back through the view interface to set switches, visibility, dialogs and navigation.
 * Permission requests go through a multiple-permissions delegate, whose result map is routed by
 * permission type in onPermissionsDelegateResult. Location-settings checks go through a helper
 * whose listener is set in onViewCreated and cleared in onDestroyView. Dialog results arrive in
 * onDialogFinished keyed by request code, and the two activity-result launchers resume the
 * presenter's battery-optimization and location-settings steps.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.fragment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AmbientSettingsFragmentBinding
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.AmbientCareGiverRecyclerAdapter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper.FamilyCircleFinishSetupHelper
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter.AmbientSettingsPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.presenter.AmbientSettingsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.dashboard.AmbientDataShareDialogHelper
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.view.AmbientSettingsView
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareGiverItem
import com.lorvirio.alarmmobile.android.feature.geoservices.GeoServicesFeature
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingFlowModel
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.businessobject.AmbientOnboardingPageEnum
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.fragment.AmbientOnboardingNavController
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.ui.view.AmbientOnboardingNavView
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.core.util.AndroidServiceManager
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidMultiplePermissionsDelegate
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.util.LocationSettingsHelper
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.util.intent.createIgnoreBatteryOptimizationIntent
import com.google.android.gms.common.api.ResolvableApiException

class AmbientSettingsFragment
	: AlarmMvpFragment<AlarmClient, AmbientSettingsView, AmbientSettingsPresenter>(R.layout.ambient_settings_fragment),
	AmbientSettingsView, AmbientOnboardingNavView, LocationSettingsHelper.LocationSettingsListener {
	private val viewBinding: AmbientSettingsFragmentBinding by viewBinding(AmbientSettingsFragmentBinding::bind)

	override fun isPageFragment() = true

	override fun shouldUpdateForProperties() = false

	override fun usesAndroidPermissionDelegate() = true

	override fun usesLoadingBar() = true

	// Registered as a field so the launcher exists before the fragment starts. The callback does
	// not look at the result code: the presenter is told to continue whatever the user chose on
	// the battery screen.
	private val ignoreBatteryActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
		presenter.continueFlowWithBatteryOptimizationSet()
	}

	// Launched by onLocationRequired with the resolution of a failed settings check. As with the
	// battery launcher, the result is not inspected and the presenter is simply notified.
	private val locationSettingResolutionLauncher = registerForActivityResult(
		ActivityResultContracts.StartIntentSenderForResult()
	) {
		presenter.onLocationSettingsResult()
	}

	private val locationSettingsHelper = LocationSettingsHelper()

	// Starts the onboarding flow at the WELCOME_BACK page whenever navigateToOnboardingSteps runs.
	// It is set in onCreate, so reading it earlier would throw.
	private lateinit var flowModel: AmbientOnboardingFlowModel

	private var dataShareDialogHelper: AmbientDataShareDialogHelper = AmbientDataShareDialogHelper()

	// Results of every request made through this delegate come back as a permission-to-granted map
	// in onPermissionsDelegateResult.
	private val permissionsDelegate = AndroidMultiplePermissionsDelegate(this, ::onPermissionsDelegateResult)

	override fun createPresenter(): AmbientSettingsPresenter = AmbientSettingsPresenterImpl(alarmApplication)

	override fun onCreate(savedInstanceState: Bundle?) {
		// Assigned before super.onCreate so the model is ready before any base-class work in
		// onCreate runs.
		flowModel = AmbientOnboardingFlowModel.Builder(alarmApplication)
			.withPage(AmbientOnboardingPageEnum.WELCOME_BACK)
			.build()
		super.onCreate(savedInstanceState)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		with(viewBinding) {

			useThisDeviceButton.setOnClickListener {
				presenter.onUseThisDeviceButtonClicked()
			}

			// Each switch listener passes the switch's new checked state straight to the
			// presenter.
			shareAmbientDataRowItem.setOnCheckedChangeListener { isEnabled ->
				presenter?.ambientSharedDataUpdated(isEnabled)
			}

			activitySharingRowItem.setOnCheckedChangeListener { isActivityOn ->
				presenter?.ambientActivitySharingUpdated(isActivityOn)
			}

			// Whether the settings dialog should show is computed at toggle time from the current
			// activity, not cached.
			locationSharingRowItem.setOnCheckedChangeListener { isGoogleMapsOn ->
				presenter?.ambientLocationSharingUpdated(
					isGoogleMapsOn,
					LocationRequestFragmentHelper.shouldShowSettingsDialog(alarmActivity),
				)
			}

			goToSubscribersFragment.setOnClickListener {
				presenter.goToSubscribersFragmentButtonClicked()
			}

			caregiverRecyclerView.apply {
				layoutManager = LinearLayoutManager(context)
				// Keeps the caregiver list itself from taking focus.
				isFocusable = false
			}
		}
		// Paired with setListener(null) in onDestroyView so location callbacks only reach a live
		// view.
		locationSettingsHelper.setListener(listener = this)
	}

	override fun onResume() {
		super.onResume()
		// Permission state is re-read on every resume so changes made in system settings while
		// away reach the presenter; with no context, nothing is sent.
		context?.let {
			presenter.onResumeCalled(
				userHasGrantedLocationPermission = LocationRequestFragmentHelper.userHasGrantedLocationPermission(it),
				userHasGrantedPreciseLocationPermission = LocationRequestFragmentHelper.userHasGrantedFineLocationPermission(it),
				userHasGrantedActivityPermission = LocationRequestFragmentHelper.userHasGrantedActivityPermission(it),
				shouldShowPermissionDialog = LocationRequestFragmentHelper.canPromptUserAgain(alarmActivity)
			)
		}
	}

	override fun onServicesUnavailable() {
		// The explicit super<...> call is needed to pick the interface's default implementation.
		super<LocationSettingsHelper.LocationSettingsListener>.onServicesUnavailable()
	}

	override fun showConfirmationDialog() {
		showFragmentDialog(
			AlarmDialogFragmentNew.Builder(this, TAG_DIALOG_NEW_DEVICE_CONFIRM).apply {
				title(getString(R.string.ambient_settings_confirmation_title))
				// The device description is inserted into the message so the user sees which phone
				// will be used.
				message(getString(R.string.ambient_settings_use_device_confirmation_message, BaseVersionUtils.getPhoneDescription()))
				positiveButton(R.string.ambient_use_this_device)
				negativeButton(R.string.ambient_cancel)
			}.build()
		)
	}

	// A positive answer to the confirmation dialog leads, via onDialogFinished and the presenter,
	// to onboarding that starts at flowModel's page.
	override fun navigateToOnboardingSteps() {
		val navController = AmbientOnboardingNavController()
		navController.navigateToNextPage(flowModel, this)
	}

	override fun exit() {
		finishFragment()
	}

	override fun showCurrentDeviceNotActive(currentDeviceName: String) {
		with(viewBinding) {
			changeDeviceInstruction.text =
				getString(R.string.ambient_change_device_settings_instruction, currentDeviceName)
			// Inside apply, this is the helper, so this@with is needed to pass the binding.
			AmbientSettingsFragmentHelper.apply {
				updateVisibilityForCurrentDeviceActive(this@with, currentDeviceActive = false)
				updateVisibilityForShareContent(this@with, shareContent = false)
			}
		}
	}

	override fun showCurrentDeviceActive(
		shouldShowShareContent: Boolean,
		shouldShowLocationSwitchOn: Boolean,
		shouldShowActivitySwitchOn: Boolean,
		careGivers: List<AmbientCareGiverItem>?,
	) {
		with(viewBinding) {
			shareAmbientDataRowItem.setChecked(shouldShowShareContent)
			locationSharingRowItem.setChecked(shouldShowLocationSwitchOn)
			activitySharingRowItem.setChecked(shouldShowActivitySwitchOn)
			// A fresh adapter is set each time; a null caregiver list shows an empty list.
			caregiverRecyclerView.adapter = AmbientCareGiverRecyclerAdapter(careGivers.orEmpty())
			AmbientSettingsFragmentHelper.apply {
				updateVisibilityForCurrentDeviceActive(this@with, currentDeviceActive = true)
				updateVisibilityForShareContent(this@with, shouldShowShareContent)
			}
		}
	}

	// Replaces the button's click handler, so from here on it calls finishSetupClicked instead of
	// onUseThisDeviceButtonClicked until the view is recreated.
	override fun showFinishSetup() {
		with(viewBinding.useThisDeviceButton) {
			text = getString(R.string.family_circle_finish_setup)
			setOnClickListener { presenter.finishSetupClicked() }
			setVisibility(View.VISIBLE)
		}
	}

	override fun showShareContent(shouldShowShareContent: Boolean) {
		AmbientSettingsFragmentHelper.updateVisibilityForShareContent(viewBinding, shouldShowShareContent)
	}

	// Chooses between a fresh system prompt and a go-to-settings dialog based on whether these
	// permissions were requested before under sharedPrefKey.
	override fun requestPermissions(sharedPrefKey: String, permissions: Array<String>, requestCode: Int) {
		context?.let {
			val haveRequested = LocationRequestFragmentHelper.haveRequestedRequiredPermissions(it, sharedPrefKey)
			// The system won't prompt again, so send the user to the permission settings
			if (haveRequested) {
				// Example: requested before and the user chose not to be asked again for both
				// permissions, so each rationale check is false and the settings dialog is shown.
				// If either returns true, the request falls through to the delegate.
				if (permissions.none { permission -> shouldShowRequestPermissionRationale(permission) }) {
					showFragmentDialog(
						DialogFactory.buildGoToPermissionSettingsDialogFragment(
							this,
							TAG_DIALOG_GO_TO_PERMISSION_SETTINGS,
							R.string.family_circle_enable_activity_permission
						)
					)
					return
				}
			}
			permissionsDelegate.requestPermissions(permissions)
		}
	}

	override fun showLocationPermissionRequestDialog() {
		// Requests the full location set; fine and coarse results are handled in the second
		// location branch of onPermissionsDelegateResult.
		permissionsDelegate.requestPermissions(LocationRequestFragmentHelper.getRequiredPermissions())
	}

	override fun showWrongPermissionsDialog() {
		context?.let {
			showFragmentDialog(
				LocationRequestFragmentHelper.getWrongPermissionDialog(this, it, isPromptRequired = true)
			)
		}
	}

	override fun showEnableGeoServicesDialog(geoServicesFeatures: List<GeoServicesFeature>) {
		context?.let {
			showFragmentDialog(
				LocationRequestFragmentHelper.getEnableGeoServicesDialog(this, it, geoServicesFeatures)
			)
		}
	}

	override fun showWrongPermissionsOpenSettingsDialog() {
		context?.let {
			showFragmentDialog(
				LocationRequestFragmentHelper.getWrongPermissionDialog(this, it, isPromptRequired = false)
			)
		}
	}

	override fun goToAndroidSettings() {
		context?.let {
			startActivity(LocationRequestFragmentHelper.getGoToAndroidSettingsIntent(it))
		}
	}

	override fun goToLocationPermissionSettings() {
		// Only background location is requested here, so the result takes the background branch of
		// onPermissionsDelegateResult.
		val requiredPermissions = arrayOf(LocationRequestFragmentHelper.getBackgroundLocationPermission())
		permissionsDelegate.requestPermissions(requiredPermissions)
	}

	override fun showPreciseLocationRationaleDialog() {
		showFragmentDialog(
			LocationRequestFragmentHelper.getPreciseLocationRationaleDialog(this, R.string.ambient_select_precise_location_disclaimer)
		)
	}

	override fun requestIgnoreBatteryOptimization() {
		ignoreBatteryActivityLauncher.launch(createIgnoreBatteryOptimizationIntent(viewContext))
	}

	override fun isBatteryOptimizationOn(): Boolean {
		// Reads the current state on each call through a new service manager rather than caching
		// it.
		return AndroidServiceManager(viewContext).isBatteryOptimizationOnForApp
	}

	override fun updateActivitySwitch(isOn: Boolean) {
		viewBinding.activitySharingRowItem.setChecked(isOn)
	}

	override fun updateLocationSwitch(isOn: Boolean) {
		viewBinding.locationSharingRowItem.setChecked(isOn)
	}

	// All three switches are enabled or disabled together.
	override fun setSwitchesEnabled(enabled: Boolean) {
		with(viewBinding) {
			shareAmbientDataRowItem.isEnabled = enabled
			activitySharingRowItem.isEnabled = enabled
			locationSharingRowItem.isEnabled = enabled
		}
	}

	override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
		when (requestCode) {
			// settingsChanged is true only when the positive button was pressed; any other result
			// counts as unchanged.
			TAG_DIALOG_GO_TO_PERMISSION_SETTINGS -> presenter.onGoToSettingsDialogFinished(
				settingsChanged = resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE
			)
			TAG_DIALOG_NEW_DEVICE_CONFIRM -> {
				// Cancelling the confirmation does nothing; only a positive result continues.
				if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
					presenter?.useThisDeviceConfirmed()
				}
			}
			else -> LocationRequestFragmentHelper.onDialogFinished(
				requestCode,
				resultCode,
				alarmActivity,
				presenter
			)
		}
	}

	override fun startFragment(fragment: AlarmFragment) {
		startNewFragment(fragment, true)
	}

	// A null fragment marks setup as not complete and navigates nowhere; otherwise setup is
	// complete and the fragment is started.
	override fun onBoardingComplete(fragment: AlarmFragment?) {
		presenter.setupComplete(complete = fragment != null)
		fragment?.let {
			startNewFragment(fragment, true)
		}
	}

	override fun showDataShareTurnedOffDialog() {
		dataShareDialogHelper.showDialog(this)
	}

	// Without an attached activity no check runs, and no listener callback follows.
	override fun checkLocationSettings() {
		activity?.let { activity ->
			locationSettingsHelper.checkLocationSettings(activity)
		}
	}

	override fun goToSubscribersFragment() {
		// This dialog's result comes back with TAG_SUBSCRIBER_SETTINGS_DIALOG, which
		// onDialogFinished does not match, so it reaches the else branch.
		val familyCircleDialog = FamilyCircleNotificationSubscribersDialogFragment
			.newInstance(listener = this, requestCode = TAG_SUBSCRIBER_SETTINGS_DIALOG)
		showFragmentDialog(familyCircleDialog)
	}

	override fun startFinishSetupFlow(alarmApplication: AlarmApplication, ambientOnboardingPage: AmbientOnboardingPageEnum) {
		FamilyCircleFinishSetupHelper.startFinishSetupFlow(
			alarmApplication,
			ambientOnboardingPage
		) { startNewFragment(it, true) }
	}

	override fun onLocationEnabled() {
		presenter?.onPermissionsUpdate()
	}

	override fun onLocationRequired(ex: ResolvableApiException) {
		// Wraps the exception's resolution in an IntentSenderRequest so the system dialog can turn
		// location on; the outcome arrives in onLocationSettingsResult.
		val resolution = ex.resolution
		val request = IntentSenderRequest.Builder(resolution).build()
		locationSettingResolutionLauncher.launch(request)
	}

	override fun onDestroyView() {
		// Cleared before super.onDestroyView so a late settings callback cannot touch a destroyed
		// binding.
		locationSettingsHelper.setListener(listener = null)
		super.onDestroyView()
	}

	// Activity recognition is checked on its own, while background location takes priority over
	// fine and coarse. A map with both background and fine keys reaches only the background
	// handler.
	private fun onPermissionsDelegateResult(permissionsGranted: Map<String, Boolean>) {
		if (permissionsGranted.containsKey(Manifest.permission.ACTIVITY_RECOGNITION)) {
			presenter.onActivityPermissionUpdate()
		}
		if (permissionsGranted.containsKey(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
			LocationRequestFragmentHelper.onRequestBackgroundLocationPermissionResult(context, presenter)
		} else if (permissionsGranted.containsKey(Manifest.permission.ACCESS_FINE_LOCATION) ||
			permissionsGranted.containsKey(Manifest.permission.ACCESS_COARSE_LOCATION)
		) {
			LocationRequestFragmentHelper.onRequestLocationPermissionResult(
				context,
				permissionsGranted.mapValues { (_, value) -> if (value) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED },
				presenter
			)
		}
	}

	// Request codes matched in onDialogFinished; they must stay distinct from each other because
	// any unmatched code goes to LocationRequestFragmentHelper.
	companion object {
		private const val TAG_DIALOG_GO_TO_PERMISSION_SETTINGS = 1012
		private const val TAG_DIALOG_NEW_DEVICE_CONFIRM = 1
		private const val TAG_SUBSCRIBER_SETTINGS_DIALOG = 1114
	}
}
