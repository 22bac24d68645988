/*
 * Shows the Noonlight not-in-supported-country screen and carries out the presenter's
 * location-related view commands. After the view is created it fills the static texts, registers a
 * receiver that forwards location mode changes to the presenter, and becomes the listener of a
 * location settings helper; onDestroyView undoes both. When the presenter asks for a settings
 * check, the helper either reports location enabled, which triggers a re-check, or supplies a
 * resolvable exception. In that case the exception's resolution is launched, and its result also
 * triggers a re-check.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.fragment

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NotInSupportedCountryErrorFragmentBinding
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.presenter.NotInSupportedCountryErrorPresenter
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.presenter.NotInSupportedCountryErrorPresenterImpl
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.util.NotInSupportedCountryMessageProvider
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.view.NotInSupportedCountryErrorView
import com.lorvirio.alarmmobile.android.feature.noonlight.howtoflow.ui.fragment.HowToUseFragment
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.util.LocationSettingsHelper
import com.lorvirio.alarmmobile.feature.safetybutton.core.location.LocationModeChangedReceiver
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.google.android.gms.common.api.ResolvableApiException

/**
 * Fragment for showing Noonlight "not in supported country" error when user is outside the supported countries
 * */
class NotInSupportedCountryErrorFragment :
    AlarmMvpFragment<AlarmNoClient, NotInSupportedCountryErrorView, NotInSupportedCountryErrorPresenter>(
        R.layout.not_in_supported_country_error_fragment
    ),
    NotInSupportedCountryErrorView,
    LocationSettingsHelper.LocationSettingsListener {

    /**
     * Lives only between onViewCreated and onDestroyView; null outside that span.
     */
    private var locationModeChangedReceiver: LocationModeChangedReceiver? = null

    private val notInSupportedCountryErrorViewBinding: NotInSupportedCountryErrorFragmentBinding by viewBinding(
        NotInSupportedCountryErrorFragmentBinding::bind
    )

    // activity result launcher for returning from a screen asking for location settings resolution
    private val locationSettingResolutionLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            presenter.handleLocationModeChanged()
        }

    /**
     * Its listener is this fragment only while the view exists.
     */
    private val locationSettingsHelper = LocationSettingsHelper()

    override fun createPresenter(): NotInSupportedCountryErrorPresenter {
        return NotInSupportedCountryErrorPresenterImpl(alarmApplication)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(notInSupportedCountryErrorViewBinding) {
            // The guide button goes through the presenter, which sends the view to the how-to-use
            // screen.
            actionBarButtons.guideButton.setOnClickListener { presenter.onHowToUseClicked() }
            notInSupportedCountryErrorView.apply {
                // The title comes from a message provider given the application; the description
                // is a fixed string.
                noonlightCardButtonTitle.setText(
                    NotInSupportedCountryMessageProvider.getNotInSupportedCountryMessage(alarmApplication)
                )
                noonlightCardButtonDescription.setText(R.string.safety_button_can_only_help_in_supported_countries)
            }
        }

        val presenter = presenter
        // Each location mode change reaches the presenter's check, which shows or hides the error
        // view.
        locationModeChangedReceiver = LocationModeChangedReceiver(presenter::handleLocationModeChanged)
        // Registration is skipped when the fragment has no context.
        context?.let { locationModeChangedReceiver?.registerReceiver(it) }

        locationSettingsHelper.setListener(this)
    }

    override fun onDestroyView() {
        // Stops location mode changes from reaching the presenter once the view is gone.
        context?.unregisterReceiver(locationModeChangedReceiver)
        locationModeChangedReceiver = null

        // Clearing the listener keeps the helper from calling back into a fragment whose view is
        // destroyed.
        locationSettingsHelper.setListener(null)
        super.onDestroyView()
    }

    //region NotInSupportedCountryErrorView and LocationSettingsListener implementation
    override fun showNotInSupportedCountryErrorView() {
        // The overlay's click goes to the presenter, which chooses between the settings screen and
        // the location settings check.
        notInSupportedCountryErrorViewBinding.locationServicesErrorView.root.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                presenter.onNoLocationViewClicked()
            }
        }
        notInSupportedCountryErrorViewBinding.locationServicesErrorView.permissionError.apply {
            setText(R.string.safety_button_in_supported_country_error)
        }
        // The settings hint is a string from the safety button module, rendered as compact HTML.
        notInSupportedCountryErrorViewBinding.locationServicesErrorView.permissionSettings.apply {
            text = Html.fromHtml(
                getString(com.lorvirio.alarmmobile.feature.safetybutton.R.string.safety_button_check_phone_settings),
                Html.FROM_HTML_MODE_COMPACT
            )
        }
    }

    /**
     * Hides the overlay with GONE, so it takes no layout space, and drops its click handler.
     */
    override fun hideNotInUsErrorView() {
        notInSupportedCountryErrorViewBinding.locationServicesErrorView.root.apply {
            visibility = View.GONE
            isClickable = false
            setOnClickListener(null)
        }
    }

    override fun checkLocationSettings() {
        // Needs the host activity for the settings check; does nothing when detached.
        activity?.let {
            locationSettingsHelper.checkLocationSettings(it)
        }
    }

    /** Start the native android settings. */
    override fun goToSettingsScreen() {
        // Opens the Android settings intent built by the location request helper, with no launch
        // options.
        startActivity(LocationRequestFragmentHelper.getGoToAndroidSettingsIntent(alarmApplication.context), null)
    }

    override fun goToHowToUseFragment() {
        startNewFragment(HowToUseFragment(), true)
    }

    /**
     * Location became available without user action, so the presenter re-checks and can hide the
     * overlay.
     */
    override fun onLocationEnabled() {
        presenter.handleLocationModeChanged()
    }

    /**
     * Location needs user resolution. The resolution intent is launched, and its result returns
     * through the launcher above to re-check.
     */
    override fun onLocationRequired(ex: ResolvableApiException) {
        locationSettingResolutionLauncher.launch(IntentSenderRequest.Builder(ex.resolution).build())
    }
    //endregion

    override fun onServicesUnavailable() {
        super.onServicesUnavailable()
    }
}
