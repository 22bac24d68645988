/*
 * Lets the user enter a Wi-Fi name and password and choose the security and encryption options by
 * hand for the camera being installed. The fragment acts as a passive view. It forwards text
 * edits, dropdown picks and the connect tap to a ManualWifiSetupPresenter. The presenter calls
 * back through the ManualWifiSetupView methods to fill the dropdowns, show or clear field errors,
 * toggle the connect button and navigate. The actual widget changes are made by extension
 * functions on the layout binding. The screen is kept awake from onViewCreated until
 * onDestroyView.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.ManualWifiSetupLayoutBinding
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationFragmentV2MVP
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WifiNetworkListItem
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject.WifiSecuritySelectionState
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.presenter.ManualWifiSetupPresenter
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.presenter.ManualWifiSetupPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.utils.displayManualWifiSetupScreen
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.utils.showValidSsid
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.utils.showValidPassword
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.utils.showSsidError
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.utils.showPasswordError
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.utils.updateErrorMessageState
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.utils.showLoading
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.utils.hideSecurityGroup
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.utils.showSecurityGroup
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.view.ManualWifiSetupView
import com.lorvirio.alarmmobile.commonui.util.disableButton
import com.lorvirio.alarmmobile.commonui.util.enableButton
import com.lorvirio.alarmmobile.commonui.util.viewBinding

class ManualWifiSetupFragment : BaseInstallationFragmentV2MVP<ManualWifiSetupPresenter>(), ManualWifiSetupView {

    /**
     * Bound to the layout named by getLayoutToInflate, so it is only usable between view creation
     * and view destruction.
     */
    private val binding by viewBinding(ManualWifiSetupLayoutBinding::bind)

    /**
     * Assigned only when the presenter calls initEncryptionPropertiesSpinner or
     * initAlgorithmPropertiesSpinner, and replaced on each such call.
     */
    private lateinit var encryptionAdapter: ArrayAdapter<String>
    private lateinit var algorithmAdapter: ArrayAdapter<String>

    companion object {

        // The device goes into the fragment's arguments Bundle, which the framework restores when
        // the fragment is recreated. removePresenterFromCacheIfPresent is called on the new
        // instance before it is returned.
        fun newInstance(currentlySelectedDevice: CurrentlySelectedDevice) = ManualWifiSetupFragment().apply {
            arguments = Bundle().apply {
                putParcelable("CURRENT_INSTALLING_DEVICE", currentlySelectedDevice)
            }
            removePresenterFromCacheIfPresent()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The connect button starts disabled and stays so until the presenter calls
        // enableConnectButton. Listeners are attached after this, so no presenter callback can run
        // before the button is set up.
        setConnectButton()
        setSpinnerAdapterListener()
        initInputFieldsValidation()
        // Paired with the clearFlags call in onDestroyView. Without it, the flag would stay on the
        // activity window after this screen is gone.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onDestroyView() {
        // The safe call skips clearing when the fragment is no longer attached to an activity.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onDestroyView()
    }

    private fun setConnectButton() {
        with(binding.connectButton) {
            disableButton()
            setOnClickListener {
                // Both fields are read at tap time, so the presenter gets exactly what is on
                // screen rather than the last value reported by the text watchers.
                currentPresenter.onConnectToWifiClicked(
                    binding.wifiNameInput.text.toString(),
                    binding.wifiPasswordInput.text.toString()
                )
            }
        }
    }

    /**
     * The presenter receives the application and the device taken from this fragment's arguments.
     */
    override fun createPresenter(): ManualWifiSetupPresenter =
        ManualWifiSetupPresenterImpl(
            alarmApplication,
            currentlySelectedDevice,
        )

    override fun getLayoutToInflate(): Int = R.layout.manual_wifi_setup_layout

    override fun layoutBackgroundColor() = ContextCompat.getColor(requireContext(), com.lorvirio.alarmmobile.commonui.R.color.background_base)

    override fun showBottomNavigationView(): Boolean = false

    override fun getTitleResource(): Int = R.string.camera_installations_network_setup

    override fun isSecure(): Boolean = true

    private fun setSpinnerAdapterListener() {
        with(binding) {
            // position is the index into the list passed to initEncryptionPropertiesSpinner. Here
            // the security dropdown sets the encryption property, and the encryption dropdown
            // below sets the algorithm property.
            wifiSecuritySpinner.setOnItemClickListener { _, _, position, _ ->
                currentPresenter.setEncryptionPropertyValue(position)
            }

            wifiEncryptionSpinner.setOnItemClickListener { _, _, position, _ ->
                currentPresenter.setAlgorithmPropertyValue(position)
            }
        }
    }

    private fun initInputFieldsValidation() {
        binding.wifiPasswordInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {}
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            // The password is reported from onTextChanged, and the name from afterTextChanged
            // below. Both pass the full current text on every edit, including text set by code.
            // The presenter therefore sees each intermediate value, for example "a", then "ab".
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                currentPresenter.onWifiPasswordChanged(charSequence.toString())
            }
        })
        binding.wifiNameInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                currentPresenter.onWifiNameChanged(editable.toString())
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    override fun displayManualWifiSetupScreen() {
        binding.displayManualWifiSetupScreen()
    }

    override fun initEncryptionPropertiesSpinner(encryptionProperties: List<String>, displayName: String) {
        // setText with filter false shows the default choice without filtering the dropdown list
        // down to entries that match it.
        encryptionAdapter =
            ArrayAdapter<String>(viewContext, R.layout.manual_wifi_setup_list_item, encryptionProperties)
        binding.wifiSecuritySpinner.setAdapter(encryptionAdapter)
        binding.wifiSecuritySpinner.setText(displayName, false)
    }

    /**
     * Same as the encryption dropdown, but for the algorithm list and the wifiEncryptionSpinner
     * field.
     */
    override fun initAlgorithmPropertiesSpinner(algorithmProperties: List<String>, displayName: String) {
        algorithmAdapter =
            ArrayAdapter<String>(viewContext, R.layout.manual_wifi_setup_list_item, algorithmProperties)
        binding.wifiEncryptionSpinner.setAdapter(algorithmAdapter)
        binding.wifiEncryptionSpinner.setText(displayName, false)
    }

    override fun updateAlgorithmPropertySpinner(displayName: String) {
        // Changes only the shown choice. The adapter and its list stay as set by
        // initAlgorithmPropertiesSpinner.
        binding.wifiEncryptionSpinner.setText(displayName, false)
    }

    override fun hideSsidError() {
        // Clearing an error restores the normal field background. The matching show methods below
        // swap in the error background and set the message text.
        binding.showValidSsid(getDrawable(R.drawable.name_video_device_edit_text_background))
    }

    override fun hidePasswordError() {
        binding.showValidPassword(getDrawable(R.drawable.name_video_device_edit_text_background))
    }

    override fun showSsidError(message: String) {
        binding.showSsidError(getDrawable(R.drawable.text_input_error_background), message)
    }

    override fun showPasswordError(message: String) {
        binding.showPasswordError(getDrawable(R.drawable.text_input_error_background), message)
    }

    /**
     * Returns null when the field's text is null, rather than an empty string.
     */
    override fun getWifiPassword(): String? {
        return binding.wifiPasswordInput.text?.toString()
    }

    /**
     * The binding helper decides what warning to show from the given selection state.
     */
    override fun updateWarningMessage(wifiSecuritySelectionState: WifiSecuritySelectionState) {
        binding.updateErrorMessageState(wifiSecuritySelectionState)
    }

    override fun enableConnectButton() {
        binding.connectButton.enableButton()
    }

    override fun disableConnectButton() {
        binding.connectButton.disableButton()
    }

    override fun showLoading() {
        binding.showLoading()
    }

    /**
     * The chosen network is handed to DeviceNetworkConnectFragment, which is opened through the
     * base class's startNewFragment.
     */
    override fun launchConnectingToNetworkScreen(wifiNetworkItem: WifiNetworkListItem) {
        val fragment = DeviceNetworkConnectFragment.newInstance(wifiNetworkItem)
        startNewFragment(fragment, true)
    }

    override fun unsecuredWifiEncryptionAlgorithmSelected() {
        // Called by the presenter when an open network is chosen. showSecurityGroup below is the
        // secured counterpart.
        binding.hideSecurityGroup()
    }

    override fun securedWifiEncryptionAlgorithmSelected() {
        binding.showSecurityGroup()
    }

    override fun launchDestinationScreen(
        destinationScreen: String,
        bundle: Bundle?
    ) {
        // Results are set only when a bundle is given, and before navigation, so they are already
        // in place when the target screen is shown.
        bundle?.let { setFragmentResults(it) }
        CameraInstallationFlowManager.moveToTargetFragment(parentFragmentManager, destinationScreen)
    }
}
