/*
 * Shows the Bluetooth setup step of a video device installation and renders whichever page state
 * it is given: scanning, permission error, Bluetooth off or pairing failed. On each start it takes
 * a state from its arguments, or else from a fragment result left by the extra information page,
 * and hands it to the presenter's updateUi. updateUiFromState draws the page through binding
 * helpers and wires each button back to a presenter callback. The presenter then picks the next
 * screen through the launch methods. A recovery MAC address in the arguments sends the flow to the
 * connect screen and hides the continue-without-Bluetooth option.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.BleDeviceConnectionSetupLayoutBinding
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationFragmentV2MVP
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallingVideoDeviceInfo
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.v2.BleDeviceConnectionSetupPresenter
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.v2.BleDeviceConnectionSetupPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.DeviceAccessPointFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.showBlePermissionNotGrantedPage
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.showBluetoothNotEnabledPage
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.showPairingFailedView
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.showScanningPage
import com.lorvirio.alarmmobile.android.fragment.LocalUrlWebViewBasicFragment
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidMultiplePermissionsDelegate
import com.lorvirio.alarmmobile.util.intent.createOpenSettingsIntent

class BleDeviceConnectionSetupFragment :
    BaseInstallationFragmentV2MVP<BleDeviceConnectionSetupPresenter>(),
    BleDeviceConnectionSetupView {

    private val binding by viewBinding(BleDeviceConnectionSetupLayoutBinding::bind)

    /**
     * The callback gets a map of permission to granted flag. The first false entry reports a
     * denial and returns, so a map of one granted and one denied permission yields exactly one
     * onBluetoothPermissionsDenied and no grant call.
     */
    private val permissionsDelegate =
        AndroidMultiplePermissionsDelegate(this) { permissionsGranted ->
            if (permissionsGranted.isNotEmpty()) {
                for (permissionEntry in permissionsGranted.entries) {
                    if (!(permissionEntry.value)) {
                        currentPresenter.onBluetoothPermissionsDenied()
                        return@AndroidMultiplePermissionsDelegate
                    }
                }
            }
            // Also reached when the map is empty, so an empty result counts as granted.
            currentPresenter.onBluetoothPermissionsGranted()
        }

    /**
     * One listener is shared by both error pages, so either page's continue button leads to the
     * same presenter callback.
     */
    private val continueWithoutBluetoothButtonClickListener = View.OnClickListener {
        currentPresenter.onContinueWithoutBluetoothButtonClicked()
    }

    /**
     * Empty unless newInstance stored a recovery address, and newInstance stores only non-empty
     * values, so an empty string here means the normal, non-recovery flow.
     */
    private val macAddress: String
        get() = arguments?.getString(MAC_ADDRESS_KEY) ?: ""

    override fun getLayoutToInflate(): Int = R.layout.ble_device_connection_setup_layout

    override fun usesAndroidPermissionDelegate(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Runs on every start, not once per view, so the page is re-rendered when the user returns
     * from a screen opened on top of it.
     */
    override fun onStart() {
        super.onStart()
        // The argument state takes priority; the fragment result is consulted only when this
        // lookup yields null, and updateUi may still receive null if both are absent.
        val uiStateArg = BundleUtils.getAndRemoveParcelable<BleDeviceConnectionSetupPageUiState>(
            arguments,
            PAGE_UI_STATE_KEY,
        )

        // Only falls back to the state returned by the extra information page when none was passed in
        currentPresenter.updateUi(
            uiStateArg ?: BundleUtils.getAndRemoveParcelable<BleDeviceConnectionSetupPageUiState>(
                fragmentResults,
                NEXT_UI_STATE_RESULT_KEY,
            ),
        )
    }

    /**
     * The when is exhaustive over the sealed page state, so adding a state requires a branch here.
     */
    override fun updateUiFromState(uiState: BleDeviceConnectionSetupPageUiState) {
        when (uiState) {
            BleRequirementActionUiState.RequestPermissionWithDialog -> {
                // The scanning page is drawn first so it sits behind the permission dialog; the
                // dialog's outcome returns through permissionsDelegate.
                showScanBleDeviceView()
                requestBluetoothPermissions()
            }
            BleDeviceConnectionSetupPageUiState.ReadyForScanning -> showScanBleDeviceView()
            is BleRequirementActionUiState.BlePermissionNotGranted -> {
                val hasMacAddress = macAddress.isNotEmpty()
                val hideContinueWithoutBt = BundleUtils.getAndRemoveBoolean(
                    fragmentResults,
                    HIDE_CONTINUE_WITHOUT_BLUETOOTH_KEY,
                )
                // Continue without Bluetooth appears only outside recovery mode and when no
                // fragment result asked to hide it; with an empty MAC address and the hide flag
                // true, the button is left out.
                val showContinueWithoutBt = !hasMacAddress && !hideContinueWithoutBt
                showBtPermissionErrorPage(
                    uiState.permissionTitle,
                    uiState.permissionDescription,
                    uiState.permissionImageResource,
                    showContinueWithoutBt,
                )
            }
            BleRequirementActionUiState.BluetoothNotEnabled -> {
                // In recovery mode the MAC address is non-empty, so this page offers no way to
                // skip Bluetooth.
                showBtNotEnabledErrorPage(macAddress.isEmpty())
            }
            BleDeviceConnectionSetupPageUiState.BleDevicePairingFailed -> {
                showPairingFailedView()
            }
        }
    }

    override fun launchApInstallationFlow(videoDeviceInfo: InstallingVideoDeviceInfo) {
        startNewFragment(DeviceAccessPointFragment.newInstance(videoDeviceInfo), true)
    }

    override fun launchScanBleDeviceScreen() {
        startNewFragment(
            ScanBleDeviceFragment.newInstance(currentlySelectedDevice),
            true,
        )
    }

    override fun launchBleTroubleshootArticlePage(url: String) {
        startNewFragment(
            LocalUrlWebViewBasicFragment.newInstance(
                url,
                R.string.camera_installations_add_devices_title,
                -1,
                true,
                false,
                false,
            ),
            true,
        )
    }

    override fun launchBleDeviceConnectScreen() {
        // Passes the recovery MAC address along, which is empty in the normal flow.
        startNewFragment(
            BleDeviceConnectFragment.newInstance(currentlySelectedDevice, macAddress),
            true,
        )
    }

    private fun requestBluetoothPermissions() {
        permissionsDelegate.requestPermissions(
            currentPresenter.getBlePermissionsForPermissionDialog(),
        )
    }

    private fun showScanBleDeviceView() {
        // The scan button on this page is the only trigger for onScanButtonClicked in this
        // fragment.
        binding.showScanningPage {
            currentPresenter.onScanButtonClicked()
        }
    }

    private fun showBtPermissionErrorPage(
        title: String,
        description: String,
        @DrawableRes imageResource: Int,
        showContinueWithoutBluetooth: Boolean,
    ) {
        binding.showBlePermissionNotGrantedPage(
            title,
            description,
            imageResource,
            {
                // If the fragment is detached, context is null and the settings button does
                // nothing.
                context?.let { startActivity(createOpenSettingsIntent(it)) }
            },
            if (showContinueWithoutBluetooth) {
                continueWithoutBluetoothButtonClickListener
            } else {
                null
            },
        )
    }

    private fun showBtNotEnabledErrorPage(showContinueWithoutBluetooth: Boolean) {
        binding.showBluetoothNotEnabledPage(
            {
                // Started with startActivity, so no result comes back here; the page state is
                // unchanged until the next updateUi.
                startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            },
            if (showContinueWithoutBluetooth) {
                continueWithoutBluetoothButtonClickListener
            } else {
                null
            },
        )
    }

    private fun showPairingFailedView() {
        // Unlike the two error pages, this page always gets a continue-without-Bluetooth listener,
        // even in recovery mode; the last argument forwards the presenter's knowledge base
        // permission to the view helper.
        binding.showPairingFailedView(
            View.OnClickListener { currentPresenter.onRetryScanButtonClicked() },
            View.OnClickListener { currentPresenter.onTroubleShootButtonClicked() },
            View.OnClickListener { currentPresenter.onContinueWithoutBluetoothButtonClicked() },
            currentPresenter.hasViewKnowledgeBasePermission(),
        )
    }

    /**
     * macAddress is read from the arguments when the presenter is created, so recovery mode must
     * be set before the fragment builds its presenter.
     */
    override fun createPresenter(): BleDeviceConnectionSetupPresenterImpl =
        BleDeviceConnectionSetupPresenterImpl(
            alarmApplication,
            currentlySelectedDevice,
            macAddress,
        )

    companion object {
        private const val MAC_ADDRESS_KEY = "MAC_ADDRESS_KEY"
        private const val PAGE_UI_STATE_KEY = "UI_STATE"
        private const val CURRENT_INSTALLING_DEVICE_KEY = "CURRENT_INSTALLING_DEVICE"
        private const val NEXT_UI_STATE_RESULT_KEY = "NEXT_UI_STATE_FROM_EXTRA_INFORMATION"
        private const val HIDE_CONTINUE_WITHOUT_BLUETOOTH_KEY = "HIDE_CONTINUE_WITHOUT_BLUETOOTH_KEY"

        // The page state and the device are always stored, while the MAC address key is added only
        // in recovery mode.
        fun newInstance(
            currentlySelectedDevice: CurrentlySelectedDevice,
            uiState: BleDeviceConnectionSetupPageUiState,
            recoveryMacAddress: String = "",
        ): BleDeviceConnectionSetupFragment {
            val fragment = BleDeviceConnectionSetupFragment()

            val bundle = Bundle()
            bundle.putParcelable(CURRENT_INSTALLING_DEVICE_KEY, currentlySelectedDevice)
            bundle.putParcelable(PAGE_UI_STATE_KEY, uiState)

            if (isRecoveryMode(recoveryMacAddress)) {
                bundle.putString(MAC_ADDRESS_KEY, recoveryMacAddress)
            }
            fragment.arguments = bundle
            // Drops any cached presenter, so one built for an earlier instance is not reused with
            // these new arguments.
            fragment.removePresenterFromCacheIfPresent()

            return fragment
        }

        private fun isRecoveryMode(recoveryMacAddress: String): Boolean = recoveryMacAddress.isNotEmpty()
    }
}
