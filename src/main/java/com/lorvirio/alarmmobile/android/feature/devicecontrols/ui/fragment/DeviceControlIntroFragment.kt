/*
 * Shows the intro screen for device controls, with a "get started" button that appears only until
 * the intro is marked as shown for the default customer. Clicking the button records the intro as
 * shown and tells the presenter. The presenter then calls launchDeviceControlsSettingsFragment,
 * which closes this screen and opens a settings screen chosen by whether multi-system access
 * applies. The presenter is built from the alarm application in createPresenter.
 */
package com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.fragment

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.DeviceControlIntroFragmentBinding
import com.lorvirio.alarmmobile.android.feature.devicecontrols.preferences.DeviceControlsPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.devicecontrols.presenter.DeviceControlIntroPresenter
import com.lorvirio.alarmmobile.android.feature.devicecontrols.presenter.DeviceControlIntroPresenterImpl
import com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.view.DeviceControlIntroView
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemInfo
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

/**
 * Because every constructor parameter has a default, Kotlin also emits a no-argument constructor,
 * which is what newInstance uses.
 */
class DeviceControlIntroFragment(private val msaManager: IMultiSystemAccessManager = MultiSystemAccessManager()):
    AlarmMvpFragment<AlarmNoClient, DeviceControlIntroView, DeviceControlIntroPresenter>(
        R.layout.device_control_intro_fragment), DeviceControlIntroView {

    private val viewBinding by viewBinding(DeviceControlIntroFragmentBinding::bind)

    companion object {
        fun newInstance() = DeviceControlIntroFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupGetStartedButton()
    }

    override fun launchDeviceControlsSettingsFragment(isMultiSystemAccess: Boolean, systemInfo: SystemInfo) {
        finishFragment()
        startNewFragment(
            if (isMultiSystemAccess) {
                DeviceControlsSettingsDetailsFragment.newInstance(systemInfo)
            } else {
                DeviceControlsSettingsFragment.newInstance()
            }, true)
    }

    override fun createPresenter(): DeviceControlIntroPresenter {
        val application = getAlarmApplication()

        return DeviceControlIntroPresenterImpl(application)
    }

    override fun getTitleResource(): Int = R.string.device_controls

    override fun hasTitle() = true

    private fun setupGetStartedButton() {
        val defaultCustomerId = msaManager.loadDefaultCustomerId()
        // The adapter is null when the fragment has no context; the code below then skips every
        // preferences step.
        val deviceControlsPreferencesAdapter = context?.let { DeviceControlsPreferencesAdapter(it, defaultCustomerId, false) }

        // Comparing to true treats a null adapter as "not shown", so the button stays visible.
        if(deviceControlsPreferencesAdapter?.isIntroScreenShown(defaultCustomerId) == true) viewBinding.deviceControlsIntroButton.visibility = View.GONE

        viewBinding.deviceControlsIntroButton.setOnClickListener {
            // The flag is saved before the presenter is told, so the button is hidden the next
            // time this screen's view is created.
            deviceControlsPreferencesAdapter?.setIntroScreenAsShown(defaultCustomerId)
            presenter?.getStartedButtonClicked()
        }
    }
}
