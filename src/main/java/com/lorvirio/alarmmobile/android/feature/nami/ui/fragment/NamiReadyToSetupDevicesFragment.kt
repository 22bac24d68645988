/*
 * Shows the intro screen that comes before NamiLetsGetStartedFragment. It sets a placement tip
 * whose wording depends on whether the customer uses the metric system, and its Next button pushes
 * a new lets-get-started fragment. It has no presenter: the back key and the toolbar cancel button
 * both clear the back stack directly.
 */
package com.lorvirio.alarmmobile.android.feature.nami.ui.fragment

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NamiReadyToSetupDevicesFragmentBinding
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class NamiReadyToSetupDevicesFragment :
    AlarmFragment(R.layout.nami_ready_to_setup_devices_fragment) {

    private val namiReadyToSetupDevicesFragmentBinding by viewBinding(
        NamiReadyToSetupDevicesFragmentBinding::bind
    )

    /**
     * Each fragment instance makes its own manager, which only getInfoText uses.
     */
    private val multiSystemAccessManager = MultiSystemAccessManager()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        namiReadyToSetupDevicesFragmentBinding.apply {
            namiOptimalPerformanceTip.text = getInfoText()
            nextButton.setOnClickListener {
                // Each tap creates and pushes a fresh NamiLetsGetStartedFragment.
                startNewFragment(NamiLetsGetStartedFragment(), true)
            }
        }
    }

    /**
     * Metric customers get the meters wording of the tip, and everyone else gets the default tip.
     * getText returns the resource as a CharSequence, so any styling in the string is kept.
     */
    private fun getInfoText(): CharSequence =
        getText(
            if (multiSystemAccessManager.customerUsesMetricSystem()) {
                R.string.nami_optimal_performance_tip_area_size_in_meters
            } else {
                R.string.nami_optimal_performance_tip
            }
        )

    override fun onStart() {
        super.onStart()

        showToolBarCancelButtonWithTitle(true)
    }

    override fun handleBackButton(): Boolean {
        // Consumes the back press and does the same as the toolbar cancel listener below.
        alarmActivity.clearBackStack(false)

        return true
    }

    override fun getTitleResource(): Int = R.string.nami_add_device

    override fun hasTitle(): Boolean = true

    override fun locksToPortrait(): Boolean = true

    override fun showToolBarCancelButtonWithTitle(show: Boolean) {
        super.showToolBarCancelButtonWithTitle(show)

        getToolBarCancelButton().setOnClickListener { alarmActivity.clearBackStack(false) }
    }

    override fun showBottomNavigationView(): Boolean = false
}
