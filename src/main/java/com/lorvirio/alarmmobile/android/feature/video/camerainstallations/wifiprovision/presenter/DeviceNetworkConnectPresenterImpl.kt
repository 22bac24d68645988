/*
 * Runs the screen that sends the chosen Wi-Fi network's credentials to a camera and reacts to the
 * device's answers. In onCreate it starts collecting the manager's provisioning and error flows in
 * presenterScope, then sends the credentials. View creation subscribes the manager to provisioning
 * events and view destruction unsubscribes it. Each device answer sets currentUi, which is pushed
 * to the view, and a success also sets connectedToNetwork so that a later onStart goes straight to
 * installation instead of pinging. Error events are only logged while the device reports that its
 * connection is in progress.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.presenter

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2Impl
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationViewV2
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WifiNetworkListItem
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.isOpenWifiNetwork
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.dependencyprovider.WifiProvisionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.DeviceNetworkConnectUiState
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.VerifyStatusLedFragmentV2
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject.WifiProvisionErrorEvent
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject.WifiProvisionEvent
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.manager.WifiProvisioningManager
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.fragment.SelectWifiNetworkFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.view.DeviceNetworkConnectView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class DeviceNetworkConnectPresenterImpl(
    application: AlarmApplication,
    currentlySelectedDevice: CurrentlySelectedDevice,
    private val wifiNetworkItem: WifiNetworkListItem,
    dependencyProvider: WifiProvisionDependencyProvider = WifiProvisionDependencyProvider(),
) : BaseInstallationPresenterV2Impl<DeviceNetworkConnectView, AlarmNoClient>(
    application,
    currentlySelectedDevice,
    dependencyProvider,
), DeviceNetworkConnectPresenter {

    /**
     * Null means no state has been chosen yet, so updateUiState falls back to
     * CONNECTING_TO_NETWORK. The handlers that leave this screen reset it to null.
     */
    private var currentUi: DeviceNetworkConnectUiState? = null

    /**
     * Lazy, so the manager is built with presenterScope on first use, which happens in onCreate.
     */
    private val wifiProvisioningManager: WifiProvisioningManager by lazy {
        dependencyProvider.provideWifiProvisioningManager(application, presenterScope)
    }

    /**
     * Changed only by the credential responses, and read by onStart to decide between moving on
     * and pinging the device.
     */
    private var connectedToNetwork = false

    override fun onCreate() {
        super.onCreate()
        subscribeToInformationFromDevice()
        subscribeToWifiProvisionErrorEvents()
        // This is the only automatic send; after it, credentials are sent again only from the
        // retry button.
        sendWifiCredentials()
    }

    override fun onViewCreated() {
        super.onViewCreated()
        wifiProvisioningManager.subscribeToWifiProvisioningEvents()
    }

    override fun onStart() {
        super.onStart()
        // When the user comes back after a success, this moves on to installation; otherwise it
        // pings the device from a coroutine in presenterScope.
        if (connectedToNetwork) {
            launchInstallationScreen()
        } else {
            presenterScope.launch {
                wifiProvisioningManager.pingDevice()
            }
        }
    }

    private fun sendWifiCredentials() {
        wifiProvisioningManager.sendWifiCredentials(wifiNetworkItem)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        wifiProvisioningManager.unsubscribeFromWifiProvisioningEvents()
    }

    override fun updateUiState() {
        if (currentUi == null) {
            currentUi = DeviceNetworkConnectUiState.CONNECTING_TO_NETWORK
        }
        updateUiFromCurrentState()
    }

    override fun shouldShowBackArrow(): Boolean = false

    /**
     * Left empty because this presenter starts its flow collection in onCreate.
     */
    override fun initializeFlowCollectionJob() {}

    override fun onSelectAnotherNetworkButtonClicked() {
        // Cleared so that coming back to this screen starts again from CONNECTING_TO_NETWORK
        // through updateUiState.
        currentUi = null
        currentView?.launchDestinationScreen(SelectWifiNetworkFragment::class.java.canonicalName, null)
    }

    override fun onReenterPasswordButtonClicked() {
        // Only an explicit false closes without handing the network back; any other value passes
        // wifiNetworkItem to closeFragment.
        if (wifiNetworkItem.isStoredWifi == false) {
            invalidatePropertiesAndCloseFragment()
        } else {
            invalidatePropertiesAndCloseFragment(wifiNetworkItem)
        }
    }

    private fun subscribeToInformationFromDevice() {
        // Scan results are dropped here, and every other provisioning event goes to
        // handleWifiCredentialsResponseEvent.
        wifiProvisioningManager.wifiProvisionEventFlow.filter {
            it !is WifiProvisionEvent.OnScannedWifiNetworksReceived
        }.onEach { stateChange ->
            handleWifiCredentialsResponseEvent(stateChange)
        }.launchIn(presenterScope)
    }

    override fun onRestartInstallationButtonClicked() {
        currentView?.launchDestinationScreen(VerifyStatusLedFragmentV2::class.java.canonicalName, null)
    }

    override fun onConnectionInProgressNextButtonClicked() {
        // Lets the user move on while the device still reports in progress, handled the same way
        // as a confirmed success.
        handleCorrectWifiCredentialsResponse()
    }

    override fun onRetryConnectionButtonClicked() {
        // The credentials are resent before the screen switches back to connecting, which also
        // hides the toolbar items through shouldHideToolbarItem.
        sendWifiCredentials()
        currentUi = DeviceNetworkConnectUiState.CONNECTING_TO_NETWORK
        updateUiFromCurrentState()
    }

    private fun updateUiFromCurrentState() {
        // Nothing is sent to the view while currentUi is null.
        currentUi?.let { currentView?.updateUiFromState(it) }
    }

    private fun handleErrorEvent(event: WifiProvisionErrorEvent) {
        // While the device reports CONNECTION_IN_PROGRESS, a dropped BLE link is expected, so the
        // error is only logged and the flow goes on.
        if (currentUi == DeviceNetworkConnectUiState.CONNECTION_IN_PROGRESS) {
            // do not stop connection logic execution
            BaseLogger.d("BLE connection terminated: device cannot support BLE and connect to Wi-Fi simultaneously.")
        } else {
            when (event) {
                is WifiProvisionErrorEvent.ConnectionInterrupted -> {
                    BaseLogger.e("Connection from the camera was terminated")
                    // If the event names a destination screen, the view navigates there with the
                    // event's extra information; otherwise it shows the no-connection dialog.
                    event.destinationScreen?.let { screen ->
                        currentView?.launchDestinationScreen(screen, event.extraInformation)
                    } ?: currentView?.showNoConnectionDialog()
                }
            }
        }
    }

    private fun handleCorrectWifiCredentialsResponse() {
        // This stays true, so a later onStart skips pinging and goes straight to installation.
        connectedToNetwork = true
        launchInstallationScreen()
    }

    private fun handleIncorrectWifiCredentialsResponse() {
        connectedToNetwork = false
        // For example, an open network gives INVALID_OPEN_WIFI_NETWORK_SENT, and a secured one
        // gives INVALID_SECURED_WIFI_CREDENTIALS_SENT.
        currentUi = getInvalidCredentialsUiState(wifiNetworkItem)
        updateUiFromCurrentState()
    }

    private fun handleDeviceConnectionInProgressResponse() {
        currentUi = DeviceNetworkConnectUiState.CONNECTION_IN_PROGRESS
        updateUiFromCurrentState()
    }

    override fun onCloseButtonClicked() {
        super.onCloseButtonClicked()
        // After the base close handling runs, the device connection is terminated too.
        wifiProvisioningManager.terminateDeviceConnection()
    }

    override fun updateToolbarItemsVisibility() {
        if (shouldHideToolbarItem()) {
            view?.hideToolbarItems()
        } else {
            view?.showToolbarItems()
        }
    }

    /**
     * Toolbar items are hidden only while connecting; null and every other state show them.
     */
    private fun shouldHideToolbarItem() = currentUi == DeviceNetworkConnectUiState.CONNECTING_TO_NETWORK

    private fun launchInstallationScreen() {
        currentView?.launchInstallationScreen()
        // The view navigates first, and then the device connection is terminated because
        // provisioning is finished.
        wifiProvisioningManager.terminateDeviceConnection()
    }

    private fun subscribeToWifiProvisionErrorEvents() {
        wifiProvisioningManager.wifiProvisionErrorEventFlow.onEach {
            handleErrorEvent(it)
        }.launchIn(presenterScope)
    }

    private fun handleWifiCredentialsResponseEvent(event: WifiProvisionEvent) {
        when (event) {
            WifiProvisionEvent.OnIncorrectWifiCredentialsSentToDevice -> {
                handleIncorrectWifiCredentialsResponse()
            }
            WifiProvisionEvent.OnDeviceWifiConnectionInProgress -> {
                handleDeviceConnectionInProgressResponse()
            }
            WifiProvisionEvent.OnWifiCredentialsSentToDeviceSuccessfully -> {
                handleCorrectWifiCredentialsResponse()
            }
            else -> Unit
        }
    }

    /**
     * With the default null, the fragment closes without handing a network back.
     */
    private fun invalidatePropertiesAndCloseFragment(wifiNetworkListItem: WifiNetworkListItem? = null) {
        currentUi = null
        currentView?.closeFragment(wifiNetworkListItem)
    }

    private fun getInvalidCredentialsUiState(wifiNetworkListItem: WifiNetworkListItem):
        DeviceNetworkConnectUiState {
        return if (wifiNetworkListItem.isOpenWifiNetwork()) {
            DeviceNetworkConnectUiState.INVALID_OPEN_WIFI_NETWORK_SENT
        } else {
            DeviceNetworkConnectUiState.INVALID_SECURED_WIFI_CREDENTIALS_SENT
        }
    }
}
