/*
 * The location-sharing step of the Noonlight setup flow is a passive view: taps, permission
 * results, location-settings checks, dialog results and location fixes are all forwarded to a
 * ShareYourLocationPresenterImpl, which decides what to show. The usual sequence is that the
 * presenter asks for the fine-location permission, checks that device location is enabled,
 * resolving it through a system dialog if needed, and then requests a current fix whose
 * coordinates go back to the presenter. Back presses reach the presenter only between onStart and
 * onStop, and location-settings callbacks only while the view exists.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NoonlightSetupShareYourLocationFragmentBinding
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client.NoonlightClient
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.model.LocationSharingErrorMessageModel
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter.ShareYourLocationPresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.presenter.ShareYourLocationPresenterImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.NoonlightSetupActivity
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.extensions.setBackButtonAction
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.extensions.setCloseButtonAction
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.handler.NoonlightBackPressedHandler
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.view.ShareYourLocationView
import com.lorvirio.alarmmobile.commonui.R as CommonR
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidPermissionDelegate
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.util.LocationSettingsHelper
import com.lorvirio.alarmmobile.feature.safetybutton.core.location.LocationRequestCancellationToken
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.OnSuccessListener

class ShareYourLocationFragment :
  AlarmMvpFragment<NoonlightClient, ShareYourLocationView, ShareYourLocationPresenter>(R.layout.noonlight_setup_share_your_location_fragment),
  ShareYourLocationView,
  OnSuccessListener<Location>,
  LocationSettingsHelper.LocationSettingsListener {
  private val shareYourLocationViewBinding by viewBinding(NoonlightSetupShareYourLocationFragmentBinding::bind)
  /**
   * Only the request code is passed on, so the presenter must re-check the permission state itself
   * to know whether it was granted.
   */
  private val permissionDelegate =
    AndroidPermissionDelegate(this) { requestCode ->
      presenter.onRequestPermissionsResult(requestCode)
    }
  private val locationProviderClient: FusedLocationProviderClient =
    LocationServices.getFusedLocationProviderClient(alarmApplication.context)
  /**
   * The launcher is registered during construction because AndroidX requires result launchers to
   * be registered before the fragment is created. Only RESULT_OK counts as enabled, so a cancelled
   * system dialog reports false.
   */
  private val locationSettingResolutionLauncher: ActivityResultLauncher<IntentSenderRequest> =
    registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
      presenter.onEnableLocationResult(it.resultCode == Activity.RESULT_OK)
    }
  private val locationSettingsHelper = LocationSettingsHelper()
  /**
   * The handler is kept so onStop can detach exactly the callback that onStart added.
   */
  private var backPressedHandler: NoonlightBackPressedHandler? = null

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    with(shareYourLocationViewBinding) {
      toolbar.setBackButtonAction { finishFragment() }
      toolbar.setCloseButtonAction { activity?.finish() }
      actionButton.setOnClickListener { presenter.onActionButtonPressed() }
    }
    // The listener is attached here and cleared in onDestroyView, so settings results never reach
    // this fragment once its views are gone.
    locationSettingsHelper.setListener(this)
  }

  override fun onStart() {
    super.onStart()
    // A fresh handler is created on every start because the previous one was removed in onStop.
    // This keeps the presenter receiving back presses only while the fragment is visible.
    val handler = NoonlightBackPressedHandler(presenter::onBackButtonPressed)
    backPressedHandler = handler
    activity?.onBackPressedDispatcher?.addCallback(
      handler
    )
  }

  override fun onStop() {
    backPressedHandler?.remove()
    backPressedHandler = null
    super.onStop()
  }

  override fun onDestroyView() {
    locationSettingsHelper.setListener(null)
    super.onDestroyView()
  }

  /**
   * Setting isVisible to false makes the back button GONE, unlike the INVISIBLE state used in
   * showUpdateLocationPermissionView, which keeps its space.
   */
  override fun showShareYourLocationView(showBackBtn: Boolean) {
    with(shareYourLocationViewBinding) {
      with(toolbar.noonlightBackButton) {
        isVisible = showBackBtn
      }
      noonlightInfoTitle.setText(R.string.noonlight_sharing_your_location)
      noonlightInfoText.setText(R.string.noonlight_sharing_your_location_sending_help)
    }
  }

  override fun showUpdateLocationPermissionView() {
    with(shareYourLocationViewBinding) {
      with(toolbar.noonlightBackButton) {
        isInvisible = true
      }
      noonlightInfoTitle.setText(R.string.noonlight_location_title)
      noonlightInfoText.setText(R.string.noonlight_update_location_permissions)
      // The icon is replaced by the included steps layout. showShareYourLocationView does not
      // toggle either view back.
      locationSharingIcon.isGone = true
      locationSharingSteps.root.isVisible = true
    }
  }

  override fun showGoToSettingsButton() {
    shareYourLocationViewBinding.actionButton.setText(R.string.noonlight_go_to_settings)
  }

  override fun showNextButton() {
    shareYourLocationViewBinding.actionButton.setText(R.string.next)
  }

  override fun checkLocationSettings() {
    // If the fragment is detached, nothing happens. Otherwise the helper answers through
    // onLocationEnabled or onLocationRequired.
    activity?.let { locationSettingsHelper.checkLocationSettings(it) }
  }

  override fun onLocationEnabled() {
    presenter?.onEnableLocationResult(true)
  }

  override fun onLocationRequired(ex: ResolvableApiException) {
    // The exception's resolution PendingIntent opens the system dialog for enabling location, and
    // its outcome returns through locationSettingResolutionLauncher.
    val intentSenderRequest = IntentSenderRequest.Builder(ex.resolution).build()
    locationSettingResolutionLauncher.launch(intentSenderRequest)
  }

  override fun showLocationPermissionsErrorDialog(
    requestCode: Int,
    locationErrorModel: LocationSharingErrorMessageModel
  ) {
    // The request code is handed to the builder so that onDialogFinished gets it back. The
    // positive button is labelled Settings and the negative one Okay, leaving the presenter to map
    // the result code.
    val dialog =
      AlarmDialogFragmentNew.Builder(this, requestCode)
        .title(R.string.noonlight_location_title).message(locationErrorModel.messageResId)
        .positiveButton(R.string.settings)
        .negativeButton(CommonR.string.okay)
        .build()
    showFragmentDialog(dialog)
  }

  override fun requestLocationPermissions() {
    permissionDelegate.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION)
  }

  /**
   * The lint permission check is suppressed, so this call relies on ACCESS_FINE_LOCATION already
   * having been granted through requestLocationPermissions. Only a success listener is attached,
   * which means a failed or cancelled request never reaches the presenter.
   */
  @SuppressLint("MissingPermission")
  override fun requestLastLocation() {
    locationProviderClient
      .getCurrentLocation(
        Priority.PRIORITY_HIGH_ACCURACY,
        LocationRequestCancellationToken()
      ).addOnSuccessListener(this)
  }

  override fun goToSettingsScreen() {
    startActivity(LocationRequestFragmentHelper.getGoToAndroidSettingsIntent(alarmActivity))
  }

  override fun goToDashboard() {
    activity?.finish()
  }

  override fun goToPreviousScreen() {
    finishFragment()
  }

  override fun goToLetsPracticeFragment() {
    startNewFragment(LetsPracticeFragment(), true)
  }

  override fun toggleLoadingBar(show: Boolean) {
    (alarmActivity as NoonlightSetupActivity).toggleLoadingBar(show)
  }

  override fun onDialogFinished(
    requestCode: Int,
    resultCode: Int,
    data: Intent?
  ) {
    // The returned Intent is ignored, and only the two codes reach the presenter.
    presenter.handleLocationErrorDialogResult(requestCode, resultCode)
  }

  override fun onSuccess(location: Location?) {
    // getCurrentLocation can succeed with a null Location when no fix is available. In that case
    // the presenter is not called.
    location?.let {
      presenter?.onLastLocationResult(it.latitude, it.longitude)
    }
  }

  override fun createPresenter(): ShareYourLocationPresenter {
    return ShareYourLocationPresenterImpl(alarmApplication)
  }

  /**
   * Returning true marks this fragment as one that routes permission requests through
   * permissionDelegate.
   */
  override fun usesAndroidPermissionDelegate(): Boolean {
    return true
  }
}
