/*
 * Shows the connection status pages for a device joining a chosen Wi-Fi network during camera
 * installation, acting as the view for DeviceNetworkConnectPresenter. newInstance packs the chosen
 * network into the arguments, and createPresenter reads it back out. Once the view exists, the
 * fragment wires its buttons and asks the presenter to update the UI state. From then on the
 * presenter drives the screen through callbacks: updateUiFromState switches among four pages and
 * binds their buttons back to presenter handlers. closeFragment, launchDestinationScreen and
 * launchInstallationScreen leave the screen, and the first two can post fragment results before
 * doing so.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.DeviceNetworkConnectLayoutBinding
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.video.InstallingVideoDeviceImpl
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationFragmentV2MVP
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WifiNetworkListItem
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.ConfigureCameraFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.DeviceNetworkConnectUiState
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.presenter.DeviceNetworkConnectPresenter
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.presenter.DeviceNetworkConnectPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.utils.setPrimaryButton
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.utils.setSecondaryButton
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.utils.showConnectingPage
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.utils.showConnectionInProgressPage
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.utils.showOpenNetworkConnectionFailurePage
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.utils.showSecuredNetworkConnectionFailurePage
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.view.DeviceNetworkConnectView
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.commonui.util.viewBinding

class DeviceNetworkConnectFragment : BaseInstallationFragmentV2MVP<DeviceNetworkConnectPresenter>(), DeviceNetworkConnectView {

    private val binding by viewBinding(DeviceNetworkConnectLayoutBinding::bind)

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        initButtons()

        // The buttons are wired before the presenter is asked for the state, so the default
        // secondary listener is already in place when any page is drawn.
        currentPresenter.updateUiState()
    }

    private fun initButtons() {
        // The default secondary action is to choose another network; the CONNECTION_IN_PROGRESS
        // state sets its own secondary button through setSecondaryButton.
        binding.secondaryButton.setOnClickListener { currentPresenter.onSelectAnotherNetworkButtonClicked() }
    }

    override fun showNoConnectionDialog() {
        showGenericFragmentDialog(R.string.camera_installation_unable_verify_connection)
    }

    /**
     * Results, when present, are set before moving to the target fragment; a null bundle navigates
     * without setting any.
     */
    override fun launchDestinationScreen(fragmentTag: String, resultsBundle: Bundle?) {
        resultsBundle?.let {
            setFragmentResults(it)
        }
        CameraInstallationFlowManager.moveToTargetFragment(parentFragmentManager, fragmentTag)
    }

    override fun launchInstallationScreen() {
        startNewFragment(ConfigureCameraFragment.newInstance(), true)
    }

    /**
     * Each state shows its page and binds the presenter callbacks for its buttons. All states
     * except CONNECTING_TO_NETWORK also call showToolbarItems.
     */
    override fun updateUiFromState(uiState: DeviceNetworkConnectUiState) {
        when (uiState) {
            DeviceNetworkConnectUiState.CONNECTING_TO_NETWORK -> binding.showConnectingPage()
            DeviceNetworkConnectUiState.INVALID_OPEN_WIFI_NETWORK_SENT -> {
                binding.showOpenNetworkConnectionFailurePage()
                binding.setPrimaryButton(R.string.camera_installation_retry) {
                    currentPresenter.onRetryConnectionButtonClicked()
                }
                showToolbarItems()
            }
            DeviceNetworkConnectUiState.INVALID_SECURED_WIFI_CREDENTIALS_SENT -> {
                binding.showSecuredNetworkConnectionFailurePage()
                binding.setPrimaryButton(R.string.camera_installation_device_network_connection_failed_re_enter_password_button_text) {
                    currentPresenter.onReenterPasswordButtonClicked()
                }
                showToolbarItems()
            }
            // This is the only state that sets both buttons, with restart on the secondary button
            // and next on the primary.
            DeviceNetworkConnectUiState.CONNECTION_IN_PROGRESS -> {
                binding.showConnectionInProgressPage()
                binding.setSecondaryButton(R.string.camera_installations_restart_button_text) {
                    currentPresenter.onRestartInstallationButtonClicked()
                }
                binding.setPrimaryButton(R.string.next) {
                    currentPresenter.onConnectionInProgressNextButtonClicked()
                }
                showToolbarItems()
            }
        }
    }

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.initOptionsMenu(menu, inflater)
        // Once the menu is built, the presenter decides which toolbar items are visible.
        currentPresenter.updateToolbarItemsVisibility()
    }

    /**
     * With a retry item, the item is stored as a fragment result under
     * RETRY_SAVED_NETWORK_CONNECTION before finishing. With null, the fragment finishes without
     * setting results.
     */
    override fun closeFragment(retryItem: WifiNetworkListItem?) {
        retryItem?.let {
            val results =
                Bundle().apply {
                    putParcelable("RETRY_SAVED_NETWORK_CONNECTION", it)
                }
            setFragmentResults(results)
        }
        finishFragment()
    }

    override fun getLayoutToInflate(): Int {
        return R.layout.device_network_connect_layout
    }

    /**
     * Reads the WIFI_NETWORK_ITEM argument set by newInstance through
     * BundleUtils.getAndRemoveParcelable. A null result falls back to a WifiNetworkListItem built
     * with its no-argument constructor.
     */
    override fun createPresenter(): DeviceNetworkConnectPresenter {
        return DeviceNetworkConnectPresenterImpl(
            alarmApplication,
            InstallingVideoDeviceImpl(alarmApplication.selectedCustomerId),
            BundleUtils.getAndRemoveParcelable(arguments, "WIFI_NETWORK_ITEM") as WifiNetworkListItem? ?: WifiNetworkListItem(),
        )
    }

    override fun showBackArrow() = false

    /**
     * Returns true for every back press, whatever state the screen is in.
     */
    override fun handleBackButton(): Boolean = true

    companion object {
        /**
         * skipInstallationScreensBy defaults to 0 and is stored under
         * SKIP_INSTALLATION_SCREENS_BY, but this fragment never reads it back itself.
         */
        fun newInstance(
            wifiNetworkItem: WifiNetworkListItem,
            skipInstallationScreensBy: Int = 0,
        ): DeviceNetworkConnectFragment {
            return DeviceNetworkConnectFragment().apply {
                arguments =
                    Bundle().apply {
                        putParcelable("WIFI_NETWORK_ITEM", wifiNetworkItem)
                        putInt("SKIP_INSTALLATION_SCREENS_BY", skipInstallationScreensBy)
                    }
                // Called on each new instance before it is returned.
                removePresenterFromCacheIfPresent()
            }
        }
    }
}
