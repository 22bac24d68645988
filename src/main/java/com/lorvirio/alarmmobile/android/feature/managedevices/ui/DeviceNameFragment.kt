/*
 * Shows an editable device name field and a warning card for when the names are out of sync. It
 * acts as the DeviceNameView for DeviceNamePresenterImpl. The presenter fills the field and
 * toggles the warning. Write permission decides whether the field can be edited. Both back paths
 * hand the current text to the presenter before navigating away, so edits are saved on exit.
 */
package com.lorvirio.alarmmobile.android.feature.managedevices.ui

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.DeviceNameFragmentBinding
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationFragment
import com.lorvirio.alarmmobile.android.feature.managedevices.client.DeviceNameClient
import com.lorvirio.alarmmobile.android.feature.managedevices.permission.UnifyMobileDeviceNamesWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.managedevices.presenter.DeviceNamePresenter
import com.lorvirio.alarmmobile.android.feature.managedevices.presenter.DeviceNamePresenterImpl
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.util.applyTextColor
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class DeviceNameFragment : AlarmMvpFragment<DeviceNameClient, DeviceNameView, DeviceNamePresenter>(
    R.layout.device_name_fragment
), DeviceNameView {

    /**
     * The binding is created from the inflated device_name_fragment layout.
     */
    private val viewBinding by viewBinding(DeviceNameFragmentBinding::bind)

    override fun getTitleResource(): Int = R.string.menu_device_name_settings

    override fun hasTitle(): Boolean = true

    override fun createPresenter(): DeviceNamePresenter {
        return DeviceNamePresenterImpl(getAlarmApplication())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping anywhere on the background hides the keyboard.
        viewBinding.root.setOnClickListener { hideKeyboard() }

        val deviceNameCustomerId = viewBinding.deviceNameEditText

        // Without write permission, or with the debug switch off, the field is shown in the
        // secondary text colour and cannot be edited.
        if (!hasSufficientPermissions(UnifyMobileDeviceNamesWritePermissionChecker())) {
            deviceNameCustomerId.applyTextColor(CommonUiR.color.text_secondary)
            deviceNameCustomerId.isEnabled = false
        } else {
            deviceNameCustomerId.applyTextColor(CommonUiR.color.text_primary)
            deviceNameCustomerId.isEnabled = true
        }
    }

    override fun setDeviceName(deviceName: String) {
        viewBinding.deviceNameEditText.setText(deviceName)
    }

    /**
     * The button opens the location services screen, and the text names the phone's device name
     * passed in by the presenter.
     */
    override fun showSyncDeviceNamesWarning(deviceName: String) {
        with(viewBinding.deviceNameSyncWarning) {
            syncMobileDeviceNamesButton.text = getString(R.string.ambient_go_to_location_services)
            syncMobileDeviceNamesButton.setOnClickListener { goToLocationServices() }

            syncMobileDeviceNamesText.text = getString(
                R.string.device_name_out_of_sync_description,
                deviceName
            )
        }

        viewBinding.deviceNameSyncWarningCard.visibility = View.VISIBLE

        // Puts the card in its action state: the button is shown and the spinner is hidden.
        showSyncDeviceNamesAction()
    }

    override fun hideSyncDeviceNamesWarning() {
        viewBinding.deviceNameSyncWarningCard.visibility = View.GONE
    }

    private fun goToLocationServices() {
        startNewFragment(LocationFragment(true), true)
    }

    /**
     * The save request is issued before the default back handling runs.
     */
    override fun handleBackButton(): Boolean {
        getPresenter().saveDeviceNameIfChanged(
            viewBinding.deviceNameEditText.text.toString()
        )

        return super.handleBackButton()
    }

    /**
     * Mirrors handleBackButton, so leaving by the toolbar arrow also saves the edit.
     */
    override fun handleBackArrow(): Boolean {
        getPresenter().saveDeviceNameIfChanged(
            viewBinding.deviceNameEditText.text.toString()
        )

        return super.handleBackArrow()
    }

    override fun showBackArrow(): Boolean = true

    /**
     * Makes the sync button visible in place of the progress spinner.
     */
    fun showSyncDeviceNamesAction() {
        with(viewBinding.deviceNameSyncWarning) {
            syncMobileDeviceNamesButton.visibility = View.VISIBLE
            syncMobileDeviceNamesSpinner.visibility = View.GONE
        }
    }
}
