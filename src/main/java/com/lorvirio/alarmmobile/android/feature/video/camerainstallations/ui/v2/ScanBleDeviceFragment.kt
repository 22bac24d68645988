/*
 * Lists the camera devices found by a Bluetooth LE scan and lets the user pick one. User actions
 * go to a ScanBleDevicePresenter, which drives the screen back through updateUiFromState and the
 * connect-button callbacks; the fragment itself only renders. The adapter's selected row is saved
 * in onSaveInstanceState and read back in onCreate under the same key, so the two key strings must
 * stay identical. Back presses and the back arrow are always consumed and passed to the presenter,
 * which may call closeFragment to return the next setup state to the previous screen.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.ScanBleDeviceLayoutBinding
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationFragmentV2MVP
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.BleMultipleScannedDevicesAdapter
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.v2.ScanBleDevicePresenter
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.v2.ScanBleDevicePresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.disableConnectButton
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.enableConnectButton
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.showScannedDevicesView
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.showScanningLoadingPage
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.CameraScanResult
import com.lorvirio.alarmmobile.commonui.util.viewBinding

class ScanBleDeviceFragment :
    BaseInstallationFragmentV2MVP<ScanBleDevicePresenter>(),
    ScanBleDeviceView,
    BleMultipleScannedDevicesAdapter.ScannedBleDeviceClickListener {

    private val binding by viewBinding(ScanBleDeviceLayoutBinding::bind)

    /**
     * Builds the presenter from the application and the device being installed, both taken from
     * the base fragment.
     */
    override fun createPresenter(): ScanBleDevicePresenterImpl {
        return ScanBleDevicePresenterImpl(
            alarmApplication = alarmApplication,
            currentlySelectedDevice = currentlySelectedDevice
        )
    }

    /**
     * Created on first access; onCreate touches it first, and construction reads
     * presenter.modelImage, so the presenter must be obtainable by then.
     */
    private val multipleScannedDeviceListAdapter by lazy {
        BleMultipleScannedDevicesAdapter(
            alarmApplication.context,
            presenter.modelImage,
            this
        )
    }

    override fun getLayoutToInflate(): Int {
        return R.layout.scan_ble_device_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing value yields -1, which the adapter receives as its selected position.
        val currentSelectedDevicePosition =
            BundleUtils.getAndRemoveInt(savedInstanceState, "SELECTED_BLE_DEVICE_POSITION", -1)
        multipleScannedDeviceListAdapter.selectedPosition = currentSelectedDevicePosition
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Asks the presenter to push its current state, which arrives through updateUiFromState,
        // before the list and buttons are wired up.
        currentPresenter.updateUiState()
        initRecyclerView()
        initButton()
    }

    /**
     * The scanning state shows the loading page, a received list renders it and refreshes the
     * toolbar, and a failed scan leaves the view as it is.
     */
    override fun updateUiFromState(uiState: BleScanDevicePageUiState) {
        when (uiState) {
            is BleScanDevicePageUiState.ScanningForDevices -> showLoadingState()
            is BleScanDevicePageUiState.BleScannedDeviceListReceived -> {
                showScannedDeviceListView(uiState.scannedDeviceList)
                showToolbarItems()
            }
            is BleScanDevicePageUiState.OnScanningFailed -> Unit
        }
    }

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.initOptionsMenu(menu, inflater)
        // Toolbar item visibility is left to the presenter each time the menu is built.
        currentPresenter.updateToolbarItemsVisibility()
    }

    override fun enableConnectButton() {
        binding.enableConnectButton()
    }

    override fun disableConnectButton() {
        binding.disableConnectButton()
    }

    override fun launchBleDeviceConnectScreen() {
        val bleDeviceConnectFragment = BleDeviceConnectFragment.newInstance(
            currentlySelectedDevice = currentlySelectedDevice
        )

        startNewFragment(bleDeviceConnectFragment, true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the key onCreate reads, so a recreated fragment keeps the highlighted row.
        outState.putInt("SELECTED_BLE_DEVICE_POSITION", multipleScannedDeviceListAdapter.selectedPosition)
    }

    /**
     * Records the choice with the presenter, then enables Connect at once without waiting for a
     * presenter callback.
     */
    override fun onScannedBleDeviceClickListener(selectedBleDevice: CameraScanResult) {
        currentPresenter.onBleDeviceSelected(selectedBleDevice)
        binding.enableConnectButton()
    }

    private fun showLoadingState() {
        binding.showScanningLoadingPage()
    }

    private fun initRecyclerView() = with(binding.multipleScannedDeviceList) {
        // With no animator, row updates such as a selection change redraw without animation.
        itemAnimator = null
        layoutManager = LinearLayoutManager(context)
        adapter = multipleScannedDeviceListAdapter
    }

    private fun initButton() {
        binding.connectButton.setOnClickListener { currentPresenter.connectToSelectedBleDevice() }
        binding.rescanButton.setOnClickListener { currentPresenter.onRescanButtonClicked() }
    }

    private fun showScannedDeviceListView(bleScannedDevices: List<CameraScanResult>) {
        // The presenter settles the connect button state before the new list is submitted and
        // shown.
        currentPresenter.updateConnectButtonState()

        multipleScannedDeviceListAdapter.submitList(bleScannedDevices)
        binding.showScannedDevicesView()
    }

    private fun onBackButtonPressed() {
        currentPresenter.onBackButtonPressed()
    }

    /**
     * The receiving screen must read the state under this same key; the result is set before the
     * fragment finishes.
     */
    override fun closeFragment(nextUiToDisplay: BleDeviceConnectionSetupPageUiState) {
        val bundle = Bundle().apply {
            putParcelable("NEXT_UI_STATE_FROM_EXTRA_INFORMATION", nextUiToDisplay)
        }
        setFragmentResults(bundle)
        finishFragment()
    }

    /**
     * true.apply runs onBackButtonPressed and still returns true, so the press counts as handled
     * and the presenter alone decides the navigation.
     */
    override fun handleBackButton() = true.apply { onBackButtonPressed() }

    override fun handleBackArrow(): Boolean = true.apply { onBackButtonPressed() }

    companion object {
        /**
         * Stores the device under the key the base fragment is expected to read, then calls
         * removePresenterFromCacheIfPresent on the new instance before it is returned.
         */
        fun newInstance(
            currentlySelectedDevice: CurrentlySelectedDevice
        ): ScanBleDeviceFragment {
            return ScanBleDeviceFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("CURRENT_INSTALLING_DEVICE", currentlySelectedDevice)
                }
            }.apply { removePresenterFromCacheIfPresent() }
        }
    }
}
