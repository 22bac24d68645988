/*
 * Final screen of the device setup flow, where the back-to-dashboard button and the toolbar cancel
 * button both clear the activity's back stack through goToDashboard. The layout is handed to the
 * AlarmFragment constructor, and the viewBinding delegate binds it from the created view.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AmbientDeviceSetupCompletedFragmentBinding
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

class AmbientDeviceSetupCompletedFragment : AlarmFragment(R.layout.ambient_device_setup_completed_fragment) {

    private val deviceSetupCompletedFragmentBinding by viewBinding(AmbientDeviceSetupCompletedFragmentBinding::bind)

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int {
        return R.string.ambient_new_profile
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        deviceSetupCompletedFragmentBinding.backToDashboardButton.setOnClickListener { goToDashboard() }
    }

    override fun onStart() {
        super.onStart()

        showToolBarCancelButtonWithTitle(true)
        // Cancel goes to the dashboard as well, instead of returning to an earlier setup step.
        toolBarCancelButton.setOnClickListener { goToDashboard() }
    }

    private fun goToDashboard() {
        alarmActivity.clearBackStack(true)
    }

    override fun showHistory(): Boolean = false

}
