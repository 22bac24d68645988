/*
 * Shows a screen listing device settings that weaken location tracking (Wi-Fi off, device battery
 * saver, app battery optimization, location mode not high accuracy), and each row opens the
 * matching system settings screen. onViewCreated creates the AndroidServiceManager and wires the
 * click listeners. onResume calls update, which rereads every state each time the user comes back
 * from a settings screen, hides the rows whose issue is gone, and closes the fragment once
 * isLocationOptimized reports true.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.R as CoreR
import com.lorvirio.alarmmobile.core.databinding.LocationIssuesFragmentBinding
import com.lorvirio.alarmmobile.core.util.AndroidServiceManager
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.util.intent.createIgnoreBatteryOptimizationIntent

class LocationIssuesFragment : AlarmFragment(CoreR.layout.location_issues_fragment) {
    /**
     * Assigned in onViewCreated because a context is needed; update reads it, so it depends on
     * onResume running after the view is created.
     */
    private var androidServiceManager: AndroidServiceManager? = null

    private val viewBinding by viewBinding(LocationIssuesFragmentBinding::bind)
    /**
     * Registered while the fragment is constructed, as result launchers must be registered before
     * the fragment starts. The callback is empty because onResume already refreshes the rows when
     * the user returns.
     */
    private val requestBatteryOptimizationOff: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        androidServiceManager = AndroidServiceManager(context)

        viewBinding.locationIssuesDescription.setText(R.string.location_issues_description)
        viewBinding.locationIssueWifiOff.apply {
            setOnClickListener { startActivity(Intent(Settings.ACTION_WIFI_SETTINGS)) }
        }
        viewBinding.locationIssueLocationServices.apply {
            setOnClickListener {
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
        }
        viewBinding.locationIssueBattery.setOnClickListener{
            startActivity(Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS))
        }

        viewBinding.locationIssueBatteryAppSpecific.setOnClickListener {
            // Goes through the result launcher instead of startActivity; the returned result
            // itself is ignored.
            requestBatteryOptimizationOff.launch(createIgnoreBatteryOptimizationIntent(view.context));
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on first display and after every return from a settings screen, so the visible rows
        // match the current device state.
        update()
    }

    @StringRes
    override fun getTitleResource(): Int {
        return R.string.location_resolve_issues_title
    }

    fun update() {
        val wifiOff = !(androidServiceManager?.isWifiEnabled ?: false)
        val batteryOptimizationOnForDevice = androidServiceManager?.isBatteryOptimizationOnForDevice ?: false
        val batteryOptimizationOnForApp = androidServiceManager?.isBatteryOptimizationOnForApp ?: false
        val locationServicesMode = androidServiceManager?.locationServicesMode

        // With nothing left to fix, the screen closes before any row is touched.
        if (androidServiceManager?.isLocationOptimized ?: false) {
            finishFragment()
            return
        }

        showHideRow(viewBinding.locationIssueWifiOff, wifiOff)
        showHideRow(viewBinding.locationIssueBattery, batteryOptimizationOnForDevice)
        showHideRow(
            viewBinding.locationIssueBatteryAppSpecific,
            batteryOptimizationOnForApp
        )
        // Every mode other than high accuracy counts as an issue, not only LOCATION_MODE_OFF.
        showHideRow(
            viewBinding.locationIssueLocationServices,
            locationServicesMode != Settings.Secure.LOCATION_MODE_HIGH_ACCURACY
        )
        // Example: LOCATION_MODE_OFF picks the services-off text, while any other mode, such as
        // battery saving, picks the accuracy text. The text is set even when the row is hidden.
        viewBinding.locationIssueLocationServices.setText(
            getString(
                when (locationServicesMode) {
                    Settings.Secure.LOCATION_MODE_OFF -> CoreR.string.location_issue_location_services_off
                    else -> CoreR.string.location_issue_location_accuracy
                }
            )
        )
    }

    private fun showHideRow(view: View, show: Boolean) {
        // GONE rather than INVISIBLE, so hidden rows take no space in the list.
        view.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun showBackArrow(): Boolean {
        return true
    }
}
