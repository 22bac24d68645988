/*
 * Installation step that asks the user to plug in the device, with a description from the shared
 * BLE installation UI model. Tapping Next hands the MAC address from the fragment arguments to the
 * presenter. The presenter then calls back through the view interface to open either the
 * status-LED check or the BLE connection setup screen. Create instances through newInstance so the
 * arguments exist.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2

import android.os.Bundle
import android.view.View

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.PlugInDeviceFragmentV2Binding
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.BleInstallationStepUiModel
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.util.BleInstallationUiModelMapperImpl
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationFragmentV2MVP
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.v2.PlugInDevicePresenterV2
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.v2.PlugInDevicePresenterV2Impl
import com.lorvirio.alarmmobile.commonui.util.viewBinding

class PlugInDeviceFragmentV2 : BaseInstallationFragmentV2MVP<PlugInDevicePresenterV2>(), PlugInDeviceViewV2 {


    /**
     * The binding is made with bind on the inflated view, so it can only be used once the view
     * exists, as in onViewCreated.
     */
    private val binding: PlugInDeviceFragmentV2Binding by viewBinding(PlugInDeviceFragmentV2Binding::bind)

    /**
     * Resolved when the fragment is constructed; only its primaryDescription string resource is
     * used here.
     */
    private val plugInDeviceUiModel: BleInstallationStepUiModel =
        BleInstallationUiModelMapperImpl.getBleInstallationUiModel().plugInDeviceUiModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initializeNextButton()

        initializeDescription()
    }

    private fun initializeNextButton() {
        binding.nextButton.setOnClickListener {
            currentPresenter.onNextButtonClicked(getMacAddress())
        }
    }

    /**
     * Returns "" when the arguments or the key are missing, which matches the newInstance default,
     * so the presenter never receives null.
     */
    private fun getMacAddress() = arguments?.getString("MAC_ADDRESS_KEY") ?: ""

    private fun initializeDescription() {
        // If the fragment has no context, getString is skipped and the text is set to null.
        binding.plugInDescription.text = context?.getString(plugInDeviceUiModel.primaryDescription)
    }

    override fun launchVerifyLedStatusFragment() {

        startNewFragment(
            VerifyStatusLedFragmentV2.newInstance(currentlySelectedDevice),
            true
        )
    }

    /**
     * Passes the page state chosen by the presenter, the MAC address and the selected device into
     * the setup fragment's arguments.
     */
    override fun launchBleDeviceConnectionSetupFragment(
        uiState: BleDeviceConnectionSetupPageUiState,
        macAddress: String
    ) {

        startNewFragment(
            BleDeviceConnectionSetupFragment.newInstance(
                currentlySelectedDevice,
                uiState,
                macAddress
            ),
            true
        )
    }

    override fun getLayoutToInflate() = R.layout.plug_in_device_fragment_v2


    override fun createPresenter(): PlugInDevicePresenterV2Impl {
        return PlugInDevicePresenterV2Impl(alarmApplication, currentlySelectedDevice)
    }

    companion object {
        fun newInstance(
            currentlySelectedDevice: CurrentlySelectedDevice,
            macAddress: String = ""
        ): PlugInDeviceFragmentV2 {
            val fragment = PlugInDeviceFragmentV2()
            val args = Bundle()
            args.putParcelable("CURRENT_INSTALLING_DEVICE", currentlySelectedDevice)
            // With the default, "" is stored unless the caller supplies a MAC address.
            args.putString("MAC_ADDRESS_KEY", macAddress)
            fragment.arguments = args
            fragment.removePresenterFromCacheIfPresent()

            return fragment
        }
    }
}
