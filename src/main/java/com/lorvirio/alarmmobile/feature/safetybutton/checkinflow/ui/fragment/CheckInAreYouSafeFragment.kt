/*
 * Hosts the check-in "are you safe" screen. The check-in's id, times and snooze length travel as
 * fragment arguments and are rebuilt into an OngoingCheckInModel when the presenter is created.
 * Button taps go to the presenter, which answers through the view callbacks here by filling in
 * texts, navigating, or showing and hiding the location error view. Location state reaches the
 * presenter's handleLocationModeChanged in two ways: through a receiver that lives between
 * onViewCreated and onDestroyView, and through the result of the location-settings dialog launched
 * from onLocationRequired.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Html
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible

import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.feature.safetybutton.R
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter.CheckInAreYouSafePresenter
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.presenter.CheckInAreYouSafePresenterImpl
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.util.LocationSettingsHelper
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.view.CheckInAreYouSafeView
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInOperation
import com.lorvirio.alarmmobile.feature.safetybutton.core.factory.SafetyButtonFragmentFactory
import com.lorvirio.alarmmobile.feature.safetybutton.core.location.LocationModeChangedReceiver
import com.lorvirio.alarmmobile.feature.safetybutton.databinding.SafetyButtonCheckInAreYouSafeFragmentBinding
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.OngoingCheckInModel
import com.lorvirio.alarmmobile.model.safetybutton.client.SafetyButtonClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.google.android.gms.common.api.ResolvableApiException

class CheckInAreYouSafeFragment :
    AlarmMvpFragment<SafetyButtonClient, CheckInAreYouSafeView, CheckInAreYouSafePresenter>(
        R.layout.safety_button_check_in_are_you_safe_fragment),
    CheckInAreYouSafeView,
    LocationSettingsHelper.LocationSettingsListener {

    /**
     * Its listener is set in onViewCreated and cleared in onDestroyView, so callbacks reach this
     * fragment only while its view exists.
     */
    private val locationSettingsHelper = LocationSettingsHelper()
    private val checkInAreYouSafeViewBinding by viewBinding(SafetyButtonCheckInAreYouSafeFragmentBinding::bind)
    /**
     * Nullable because it exists only while the view does: it is created in onViewCreated and
     * unregistered and dropped in onDestroyView.
     */
    private var locationModeChangedReceiver: LocationModeChangedReceiver? = null
    /**
     * Registered in a property initializer so the launcher is set up during construction, before
     * the fragment is created, as registerForActivityResult requires. The result code is ignored,
     * so the presenter re-reads the location mode whether or not the user accepted.
     */
    private val locationSettingResolutionLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            // re-handle location state after showing locationsettingsdialog via Launcher
            presenter.handleLocationModeChanged()
        }

    override fun createPresenter(): CheckInAreYouSafePresenter {
        val app = alarmApplication

        // The -1 fallback applies only when there is no argument bundle at all, because a bundle
        // without the key makes getInt return 0. newInstance always writes all four keys.
        val checkInId = arguments?.getInt(CHECK_IN_ID) ?: -1
        val scheduledTime = arguments?.getString(CHECK_IN_SCHED_TIME) ?: ""
        val respondTime = arguments?.getString(CHECK_IN_RESPOND_BY_TIME) ?: ""
        val snoozeDuration = arguments?.getInt(CHECK_IN_SNOOZE_DURATION) ?: 0
        val model = OngoingCheckInModel(checkInId, scheduledTime, respondTime, snoozeDuration)

        return CheckInAreYouSafePresenterImpl(app, checkIn = model)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        checkInAreYouSafeViewBinding.iAmSafeButton.setOnClickListener { presenter.onSafeClicked() }
        checkInAreYouSafeViewBinding.snoozeButton.setOnClickListener { presenter.onSnoozeClicked() }
        checkInAreYouSafeViewBinding.sendHelpButton.setOnClickListener { presenter.onSendHelpClicked() }
        // The presenter's handleLocationModeChanged is passed as the callback. Registration needs
        // a context, so it is skipped when the fragment is detached.
        locationModeChangedReceiver = LocationModeChangedReceiver(presenter::handleLocationModeChanged)
        context?.apply { locationModeChangedReceiver?.registerReceiver(this) }
        locationSettingsHelper.setListener(this)
    }

    override fun onDestroyView() {
        // Undoes the registration from onViewCreated. Clearing the field lets a recreated view
        // register a fresh receiver.
        context?.unregisterReceiver(locationModeChangedReceiver)
        locationModeChangedReceiver = null
        locationSettingsHelper.setListener(null)
        super.onDestroyView()
    }

    override fun showBackArrow(): Boolean {
        return true
    }

    override fun showBottomNavigationView(): Boolean {
        return false
    }

    /**
     * Each value fills one templated string: scheduledTime goes into the first description,
     * responseByTime into the second, and snoozeDuration is the snooze button's format argument.
     */
    override fun updateCheckInData(
        scheduledTime: String,
        responseByTime: String,
        snoozeDuration: Int,
    ) {
        checkInAreYouSafeViewBinding.checkInAreYouSafeDescription.text = getString(
            R.string.safety_button_check_in_are_you_safe_description_1,
            scheduledTime)

        checkInAreYouSafeViewBinding.checkInAreYouSafeDescriptionExtra.text =
            getString(R.string.safety_button_check_in_are_you_safe_description_2,
                responseByTime)

        checkInAreYouSafeViewBinding.snoozeButton.text = getString(
            R.string.safety_button_check_in_are_you_safe_snooze,
            snoozeDuration)
    }

    override fun goToEnterPinFragment(operation: CheckInOperation, checkInId: Int) {
        startNewFragment(CheckInEnterPinFragment.newInstance(operation, checkInId),
            true)
    }

    override fun goToHelpIsOnTheWayScreen() {
        // The host activity must implement SafetyButtonFragmentFactory, or this unchecked cast
        // throws.
        startNewFragment((activity as SafetyButtonFragmentFactory)
            .createHelpIsOnTheWayFragment(),
            true)
    }

    override fun goToPreviousFragment() {
        finishFragment()
    }

    override fun goToSettingsScreen() {
        // Opens the system app-details settings page for this app's package.
        startActivity(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:${context?.packageName}")
            ))
    }

    /**
     * While the error view shows, send-help is disabled and its listener removed, and taps on the
     * error view go to the presenter instead. The settings text is parsed as HTML so markup in the
     * string resource renders.
     */
    override fun showPermissionErrorView() {
        checkInAreYouSafeViewBinding.locationServicesErrorView.root.apply {
            visibility = View.VISIBLE
            setOnClickListener { presenter.onNoLocationViewClicked() }
        }

        checkInAreYouSafeViewBinding.locationServicesErrorView.noPermissionDivider.isVisible =
            false

        checkInAreYouSafeViewBinding.locationServicesErrorView.permissionSettings.text =
            Html.fromHtml(
                getString(R.string.safety_button_check_phone_settings),
                Html.FROM_HTML_MODE_COMPACT,
            )

        checkInAreYouSafeViewBinding.sendHelpButton.apply {
            isEnabled = false
            setOnClickListener(null)
        }
    }

    /**
     * Reverses showPermissionErrorView. It hides and unhooks the error view, then re-enables
     * send-help with the same listener that onViewCreated sets.
     */
    override fun hidePermissionErrorView() {
        checkInAreYouSafeViewBinding.locationServicesErrorView.root.apply {
            visibility = View.GONE
            isClickable = false
            setOnClickListener(null)
        }

        checkInAreYouSafeViewBinding.sendHelpButton.apply {
            isEnabled = true
            setOnClickListener { presenter.onSendHelpClicked() }
        }
    }

    /**
     * The exception's resolution is launched through the launcher, whose result then triggers
     * handleLocationModeChanged.
     */
    override fun onLocationRequired(ex: ResolvableApiException) {
        val resolution = ex.resolution
        locationSettingResolutionLauncher.launch(IntentSenderRequest.Builder(resolution).build())
    }

    override fun checkLocationSettings() {
        // Skipped when the fragment is not attached to an activity.
        activity?.let { locationSettingsHelper.checkLocationSettings(it) }
    }

    companion object {
        private const val CHECK_IN_ID = "CHECK_IN_ID"
        private const val CHECK_IN_SCHED_TIME = "CHECK_IN_SCHED_TIME"
        private const val CHECK_IN_RESPOND_BY_TIME = "CHECK_IN_RESPOND_BY_TIME"
        private const val CHECK_IN_SNOOZE_DURATION = "CHECK_IN_SNOOZE_DURATION"

        /**
         * Writes the model's four fields under the keys that createPresenter reads, so the
         * check-in survives fragment recreation in the arguments bundle.
         */
        fun newInstance(
            checkInModel: OngoingCheckInModel,
        ): CheckInAreYouSafeFragment {

            val checkInAreYouSafeFragment = CheckInAreYouSafeFragment()
            val args = Bundle()
            args.putInt(CHECK_IN_ID, checkInModel.id)
            args.putString(CHECK_IN_SCHED_TIME, checkInModel.scheduledTime)
            args.putString(CHECK_IN_RESPOND_BY_TIME, checkInModel.respondByTime)
            args.putInt(CHECK_IN_SNOOZE_DURATION, checkInModel.snoozeDuration)
            checkInAreYouSafeFragment.arguments = args
            return checkInAreYouSafeFragment
        }
    }
}
