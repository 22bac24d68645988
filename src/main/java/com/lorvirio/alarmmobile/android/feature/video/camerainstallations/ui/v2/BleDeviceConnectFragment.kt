/*
 * Shows a connecting animation while its presenter connects to a camera over Bluetooth, then
 * routes the outcome. The presenter is built with the installing video device and an optional MAC
 * address from the arguments, and it reports back through four view calls. Success pushes the
 * Wi-Fi network selection screen. Pairing failure, Bluetooth being off and a missing permission
 * each post a result bundle holding the state to show, then move back to
 * BleDeviceConnectionSetupFragment.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.BleDeviceConnectLayoutBinding
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.util.BleInstallationUiModelMapperImpl
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.video.InstallingVideoDevice
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationFragmentV2MVP
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.v2.BleDeviceConnectPresenter
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.v2.BleDeviceConnectPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.fragment.SelectWifiNetworkFragment
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.bumptech.glide.Glide

class BleDeviceConnectFragment : BaseInstallationFragmentV2MVP<BleDeviceConnectPresenter>(),
    BleDeviceConnectView {

    private val binding: BleDeviceConnectLayoutBinding by viewBinding(
        BleDeviceConnectLayoutBinding::bind
    )

    /**
     * This is read once, when the fragment object is built, so every view created by this instance
     * shows the same model.
     */
    private val connectingToDeviceUiModel =
        BleInstallationUiModelMapperImpl.getBleInstallationUiModel().connectingToDeviceUiModel

    override fun getLayoutToInflate(): Int {
        return R.layout.ble_device_connect_layout
    }

    override fun handleBackArrow(): Boolean {
        return true
    }

    override fun handleBackButton(): Boolean {
        return true
    }

    override fun hasMenuItem(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLoadingPage()
    }

    /**
     * show the loading gif (or image) with loading text
     */
    private fun showLoadingPage() {
        // A GIF resource takes priority and is loaded with Glide, with a static image as the
        // fallback. If the model has neither, the view keeps whatever the layout set.
        if (connectingToDeviceUiModel.gifResource != null) {
            Glide
                .with(alarmApplication.context)
                .asGif()
                .load(connectingToDeviceUiModel.gifResource)
                .into(binding.pageGif)
        } else {
            connectingToDeviceUiModel.imageResource?.let { imageResource ->
                binding.pageGif.setImageResource(imageResource)
            }
        }
        // With no attached context, this sets the text to null instead of throwing.
        binding.mainDescription.text = context?.getString(connectingToDeviceUiModel.primaryDescription)
    }

    override fun launchWifiProvisioningScreens() {
        startNewFragment(SelectWifiNetworkFragment.newInstance(currentlySelectedDevice), true)
    }

    /**
     * The bundle is set as the fragment result before navigation, so the setup screen is reached
     * with the state to show already posted.
     */
    private fun fallBackToBleDeviceConnectionSetupFragment(nextUiState: BleDeviceConnectionSetupPageUiState) {
        val retryBundle = Bundle().also { bundle ->
            bundle.putParcelable("NEXT_UI_STATE_FROM_EXTRA_INFORMATION", nextUiState)
        }
        setFragmentResults(retryBundle)
        CameraInstallationFlowManager.moveToTargetFragment(
            parentFragmentManager,
            BleDeviceConnectionSetupFragment::class.java.canonicalName
        )
    }

    override fun showPairingFailedScreen() {
        fallBackToBleDeviceConnectionSetupFragment(
            BleDeviceConnectionSetupPageUiState.BleDevicePairingFailed
        )
    }

    override fun showBluetoothNotEnabledScreen() {
        // BluetoothNotEnabled comes from BleRequirementActionUiState yet is accepted here, so it
        // must be a subtype of BleDeviceConnectionSetupPageUiState.
        fallBackToBleDeviceConnectionSetupFragment(
            BleRequirementActionUiState.BluetoothNotEnabled
        )
    }

    override fun showBluetoothPermissionDeniedScreen() {
        // Unlike the other failures, this state is built from resources at call time. Its bundle
        // also carries true under the hide-continue key, so this path does not reuse the shared
        // fallback method.
        val permissionDeniedPageUiState =
            BleDeviceConnectionSetupPageUiState.blePermissionErrorDetailsProvider(requireContext())
        val retryBundle = Bundle().also { bundle ->
            bundle.putParcelable(
                "NEXT_UI_STATE_FROM_EXTRA_INFORMATION",
                permissionDeniedPageUiState
            )
            bundle.putBoolean(
                "HIDE_CONTINUE_WITHOUT_BLUETOOTH_KEY",
                true
            )
        }
        setFragmentResults(retryBundle)
        CameraInstallationFlowManager.moveToTargetFragment(
            parentFragmentManager,
            BleDeviceConnectionSetupFragment::class.java.canonicalName
        )
    }

    override fun createPresenter(): BleDeviceConnectPresenterImpl {
        // The cast assumes the device being installed is an InstallingVideoDevice and throws
        // ClassCastException otherwise. The MAC address is empty outside recovery mode.
        return BleDeviceConnectPresenterImpl(
            alarmApplication,
            currentlySelectedDevice as InstallingVideoDevice,
            getMacAddress()
        )
    }

    private fun getMacAddress(): String {
        // This returns an empty string when no MAC was stored, matching the default in
        // newInstance.
        return arguments?.getString("MAC_ADDRESS_KEY") ?: ""
    }

    companion object {

        fun newInstance(
            currentlySelectedDevice: CurrentlySelectedDevice,
            recoveryMacAddress: String = ""
        ) =
            BleDeviceConnectFragment().apply {
                val baseBundle = Bundle()
                baseBundle.putParcelable("CURRENT_INSTALLING_DEVICE", currentlySelectedDevice)
                // The MAC key is written only for a non-empty address. For example,
                // newInstance(device) stores just the device, and the presenter later receives an
                // empty string from getMacAddress.
                if (isRecoveryMode(recoveryMacAddress)) {
                    baseBundle.putString("MAC_ADDRESS_KEY", recoveryMacAddress)
                }
                arguments = baseBundle
                removePresenterFromCacheIfPresent()
            }

        private fun isRecoveryMode(recoveryMacAddress: String): Boolean {
            // Indicates if we're in recovery mode
            return recoveryMacAddress.isNotEmpty()
        }

    }
}
