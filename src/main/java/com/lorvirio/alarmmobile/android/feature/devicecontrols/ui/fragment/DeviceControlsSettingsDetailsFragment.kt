/*
 * Shows device-control settings for one system: an enable switch, a list of device types, and
 * messages for loading, no supported devices, or the multi-system limit. newInstance packs a
 * SystemInfo into the arguments bundle, and createPresenter rebuilds it from there. The presenter
 * drives the screen through initializeUi, showAvailableDeviceTypes, updateUi and the display
 * methods. Each display method sets one fixed visibility pattern across the same group of views.
 * The list adapter is created in onCreate, so it exists before the presenter calls initializeUi or
 * showAvailableDeviceTypes.
 */
package com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.fragment

import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.databinding.DeviceControlsSettingsDetailsFragmentBinding
import com.lorvirio.alarmmobile.android.feature.devicecontrols.businessobject.DeviceControlsSettingsSwitchRowItem
import com.lorvirio.alarmmobile.android.feature.devicecontrols.client.DeviceControlClient
import com.lorvirio.alarmmobile.android.feature.devicecontrols.presenter.DeviceControlsSettingsDetailsPresenter
import com.lorvirio.alarmmobile.android.feature.devicecontrols.presenter.DeviceControlsSettingsDetailsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.adapter.DeviceControlsSettingsSwitchRowAdapter
import com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.adapter.DeviceControlsSettingsSwitchRowAdapterDelegate
import com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.view.DeviceControlsSettingsDetailsView
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.isVersionAtLeastTiramisu
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemInfo
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class DeviceControlsSettingsDetailsFragment : AlarmMvpFragment<DeviceControlClient, DeviceControlsSettingsDetailsView, DeviceControlsSettingsDetailsPresenter>(R.layout.device_controls_settings_details_fragment), DeviceControlsSettingsDetailsView {

    private lateinit var recyclerViewAdapter: DeviceControlsSettingsSwitchRowAdapter
    private val binding by viewBinding(DeviceControlsSettingsDetailsFragmentBinding::bind)

    companion object {
        private const val CUSTOMER_ID_ARG = "CUSTOMER_ID_ARG"
        private const val UNIT_DESCRIPTION_ARG = "UNIT_DESCRIPTION_ARG"
        private const val IS_COMMERCIAL_ARG = "IS_COMMERCIAL_ARG"

        fun newInstance(systemInfo: SystemInfo): DeviceControlsSettingsDetailsFragment {
            val fragment = DeviceControlsSettingsDetailsFragment()

            val bundle = Bundle().apply {
                putInt(CUSTOMER_ID_ARG, systemInfo.customerId)
                putString(UNIT_DESCRIPTION_ARG, systemInfo.unitDescription)
                putBoolean(IS_COMMERCIAL_ARG, systemInfo.isCommercial)
            }

            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is cast to the adapter's delegate type, so any presenter used here must
        // implement that type or this line throws ClassCastException.
        recyclerViewAdapter = DeviceControlsSettingsSwitchRowAdapter(presenter as DeviceControlsSettingsSwitchRowAdapterDelegate)
    }

    override fun onStart() {
        super.onStart()
        alarmActivity.setToolbarAccessibilityFocus()
    }

    override fun initializeUi(enabled: Boolean, unitDescription: String) = with(binding) {
        rowSwitch.apply {
            isChecked = enabled
        }
        deviceTypes.layoutManager = LinearLayoutManager(root.context)
        deviceTypes.adapter = recyclerViewAdapter
        deviceTypes.addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))

        systemName.text = unitDescription
        // The listener is set only after isChecked is assigned, so the initial state does not fire
        // toggleSystemEnabled.
        rowSwitch.setOnCheckedChangeListener { _, _ ->
            presenter.toggleSystemEnabled()
            root.invalidate()
        }

        // A click on the accessibility group is rerouted to toggle the switch; toggling fires the
        // listener above, so the presenter sees the same change as a direct tap.
        ViewCompat.replaceAccessibilityAction(
            switchAccessibilityGroup,
            AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK,
            null
        ) { _, _ ->
            toggleSwitchForAccessibility()
        }

        // The group reads out the system name and mirrors the switch's state description, which
        // Android supports from API 30.
        switchAccessibilityGroup.contentDescription = unitDescription
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            switchAccessibilityGroup.stateDescription = rowSwitch.stateDescription
        }
    }

    /**
     * Returns true so the accessibility framework counts the action as handled. The state
     * description is copied again because the toggle changes it.
     */
    private fun toggleSwitchForAccessibility() = true.also {
        binding.rowSwitch.toggle()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            binding.switchAccessibilityGroup.stateDescription = binding.rowSwitch.stateDescription
        }
    }

    /**
     * When isVersionAtLeastTiramisu() is false, everything is hidden. Otherwise the switch state
     * and isArmedAway pick the pattern. Example: switch on and isArmedAway true shows the list;
     * switch on and isArmedAway false shows the "no supported devices" text; switch off hides all.
     * In each case the passcode disclaimer follows isArmedStay.
     */
    override fun updateUi(isArmedAway: Boolean, isArmedStay: Boolean) {
        if (isVersionAtLeastTiramisu()) {
            if (binding.rowSwitch.isChecked && isArmedAway) {
                displayDeviceTypes(isArmedStay)
            } else if (binding.rowSwitch.isChecked && !isArmedAway) {
                displayNoAvailableDeviceTypes(isArmedStay)
            } else {
                hideAll(isArmedStay)
            }
        } else {
            hideAll(isArmedStay)
        }
    }

    override fun showAvailableDeviceTypes(deviceTypeRows: List<DeviceControlsSettingsSwitchRowItem>) {
        if (isVersionAtLeastTiramisu()) {
            // When isVersionAtLeastTiramisu() is false, no rows are submitted, but the progress
            // bar is still hidden and presenter.updateUi still runs.
            recyclerViewAdapter.submitList(deviceTypeRows)
        }
        onDeviceTypeRowsLoaded()
    }

    private fun onDeviceTypeRowsLoaded() = with(binding) {
        availableDevicesProgressBar.visibility = View.GONE
        presenter.updateUi()
    }

    /**
     * The fallbacks apply only when there is no arguments bundle. If the bundle exists but lacks a
     * key, Bundle.getInt returns 0 and getBoolean returns false, not -1.
     */
    override fun createPresenter() = DeviceControlsSettingsDetailsPresenterImpl(
        application = getAlarmApplication(),
        systemInfo = SystemInfo(
            customerId = arguments?.getInt(CUSTOMER_ID_ARG) ?: -1,
            unitDescription = arguments?.getString(UNIT_DESCRIPTION_ARG) ?: "",
            isCommercial = arguments?.getBoolean(IS_COMMERCIAL_ARG) ?: false
        )
    )

    override fun getTitleResource() = R.string.device_controls

    override fun hasTitle() = true

    override fun displayDeviceTypes(isArmedStay: Boolean) = with(binding) {
        settingSubHeader.visibility = View.VISIBLE
        deviceTypes.visibility = View.VISIBLE
        noSupportedDevices.visibility = View.GONE
        availableDevicesProgressBar.visibility = View.GONE
        msaLimitText.visibility = View.GONE
        // The same adapter instance is reassigned here, so the list keeps whatever rows were last
        // submitted.
        deviceTypes.adapter = recyclerViewAdapter
        passcodeDisclaimer.visibility = if (isArmedStay) View.VISIBLE else View.GONE
    }

    override fun displayNoAvailableDeviceTypes(isArmedStay: Boolean) = with(binding) {
        settingSubHeader.visibility = View.GONE
        deviceTypes.visibility = View.GONE
        noSupportedDevices.visibility = View.VISIBLE
        availableDevicesProgressBar.visibility = View.GONE
        msaLimitText.visibility = View.GONE
        passcodeDisclaimer.visibility = if (isArmedStay) View.VISIBLE else View.GONE
    }

    override fun displayProgressBar() = with(binding) {
        settingSubHeader.visibility = View.GONE
        deviceTypes.visibility = View.GONE
        noSupportedDevices.visibility = View.GONE
        availableDevicesProgressBar.visibility = View.VISIBLE
        msaLimitText.visibility = View.GONE
        passcodeDisclaimer.visibility = View.GONE
    }

    /**
     * This is the only method here that changes rowSwitch's visibility; none of the other methods
     * makes it visible again.
     */
    override fun displayMsaLimitMessage() = with(binding) {
        settingSubHeader.visibility = View.GONE
        deviceTypes.visibility = View.GONE
        noSupportedDevices.visibility = View.GONE
        availableDevicesProgressBar.visibility = View.GONE
        msaLimitText.visibility = View.VISIBLE
        rowSwitch.visibility = View.GONE
        passcodeDisclaimer.visibility = View.GONE
    }

    override fun startIntroFragment() = startNewFragment(DeviceControlIntroFragment.newInstance(), true)

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.initOptionsMenu(menu, inflater)

        // Adds an info glyph to the menu whose tap goes to presenter.onIntroClick, which can lead
        // back to startIntroFragment.
        initializeMenuGlyphButton(
            menu,
            Menu.NONE,
            R.string.device_controls_info_button_text,
            R.string.accessibility_info_device_controls,
            GlyphConstants.INFO,
            true
        ) {
            presenter.onIntroClick()
        }
    }

    /**
     * Unlike the display methods, this one leaves msaLimitText unchanged.
     */
    private fun hideAll(isArmedStay: Boolean) = with(binding) {
        settingSubHeader.visibility = View.GONE
        deviceTypes.visibility = View.GONE
        noSupportedDevices.visibility = View.GONE
        availableDevicesProgressBar.visibility = View.GONE
        passcodeDisclaimer.visibility = if (isArmedStay) View.VISIBLE else View.GONE
    }
}
