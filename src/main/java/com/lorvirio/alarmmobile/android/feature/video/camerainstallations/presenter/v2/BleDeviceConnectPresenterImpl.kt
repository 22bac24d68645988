/*
 * Drives the Bluetooth LE connection step of a video camera installation. On start it checks
 * permissions and adapter state, then sends the user to Wi-Fi provisioning or a pairing-failed
 * screen, or, in recovery mode, asks the server for cameras matching a MAC address. Flows from the
 * BLE operations provider and the repository are collected in the view scope once the view is
 * created. A token emitted by the camera starts a password request, whose result is either handed
 * back to the provider or ends with the GATT connection being closed. Calls are paired: the
 * repository delegate is registered on attach and removed on detach, and the Bluetooth listener is
 * registered on start and removed on stop.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.v2

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2Impl
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.video.InstallingVideoDevice
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationViewV2
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.SearchUninstalledDevicesClient
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.SearchUninstalledDevicesClientImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.dependencyprovider.BleVideoDeviceInstallationDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.BleDeviceConnectView
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetBleDevicePasswordRequest
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCamerasByMacAddressResponse
import com.lorvirio.alarmmobile.android.feature.video.common.repository.RepositoryResults
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.bluetooth.common.util.BluetoothStateListener
import com.lorvirio.alarmmobile.bluetooth.common.validation.BluetoothValidator
import com.lorvirio.alarmmobile.bluetooth.common.validation.BluetoothValidatorImpl
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.BleCameraConnectionStateEvent
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.feature.video.BleCameraWifiProvisionEvent
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.scanning.BleScanEvent
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.view.ViewProperties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * An empty recoveryMacAddress selects the normal pairing flow, and a non-empty one selects
 * recovery; by default the constructor builds the real dependency provider and a validator bound
 * to the application context, and passing other instances replaces them.
 */
class BleDeviceConnectPresenterImpl(
    application: AlarmApplication,
    currentlySelectedDevice: InstallingVideoDevice,
    private val recoveryMacAddress: String = "",
    private val dependencyProvider: BleVideoDeviceInstallationDependencyProvider = BleVideoDeviceInstallationDependencyProvider(),
    private val bluetoothValidator: BluetoothValidator = BluetoothValidatorImpl(
        application.context
    )
) :
    BaseInstallationPresenterV2Impl<BleDeviceConnectView, SearchUninstalledDevicesClient>(
        application,
        currentlySelectedDevice,
        dependencyProvider
    ), BleDeviceConnectPresenter, BluetoothStateListener {

    /**
     * Kept so recovery handling can write the model and identifier onto the camera being
     * installed.
     */
    private val currentInstallingVideoDevice = currentlySelectedDevice

    /**
     * Lazy, so each dependency is created on first use; the repository is first touched in
     * attachView.
     */
    private val bleOperationsProvider by lazy { dependencyProvider.provideBleCameraOperationsProvider(application.context) }
    private val bluetoothStateProvider by lazy { dependencyProvider.provideBluetoothStateProvider() }
    private val repository by lazy { dependencyProvider.provideBleDeviceConnectRepository(application) }

    override fun shouldShowBackArrow() = false

    /**
     * Holds the latest password fetch so a no-internet result can cancel it; each new fetch
     * overwrites the reference without cancelling the earlier job.
     */
    private var fetchingPropertiesJob: Job? = null

    override fun createClient(): SearchUninstalledDevicesClient {
        return SearchUninstalledDevicesClientImpl(
            mAlarmApplication,
            mRequestProcessor,
            this
        )
    }

    /**
     * Last token emitted by the camera; while it is null, a password fetch returns without making
     * a request.
     */
    private var jsonWebToken: String? = null

    // A non-empty recovery MAC address means an already known camera is being re-paired
    private val isRecoveryMode: Boolean
        get() = recoveryMacAddress.isNotEmpty()

    /**
     * Left empty; flow collection starts from onViewCreated through subscribeToViewEvents instead.
     */
    override fun initializeFlowCollectionJob() {}

    override fun attachView(
        v: BaseInstallationViewV2?,
        properties: ViewProperties?
    ) {
        super.attachView(v, properties)
        // Paired with unRegisterDelegate in detachView.
        repository.registerDelegate()
    }


    override fun onViewCreated() {
        super.onViewCreated()
        // Without a view scope nothing is subscribed; every collection started here ends when that
        // scope is cancelled, as onCloseButtonClicked does.
        subscribeToViewEvents(getViewScope() ?: return)
    }

    override fun onStart() {
        super.onStart()
        // Registered on each start and removed in onStop, so Bluetooth-disabled callbacks reach
        // the view only while the screen is started.
        bluetoothStateProvider.registerListener(this, mAlarmApplication.context)

        // The first matching branch wins. With permissions missing and Bluetooth off, only the
        // permission screen shows. An already connected camera goes to provisioning even in
        // recovery mode, skipping the MAC lookup. If no branch matches, nothing is shown here and
        // the subscribed flows handle later events.
        when {
            !bluetoothValidator.areBleCentralPermissionsGranted() -> {
                val view = currentView ?: return
                view.showBluetoothPermissionDeniedScreen()
            }

            !bluetoothValidator.isBluetoothEnabled() -> {
                showBluetoothNotEnabledScreen()
            }

            bleOperationsProvider.cameraConnectionState == BleCameraConnectionStateEvent.Connected -> {
                launchWifiProvisioningScreens()
            }

            isRecoveryMode -> {
                val client = currentClient ?: return
                // The response arrives through onUpdate and is handled by
                // handleGetCamerasByMacResponse.
                client.sendGetCamerasByMacAddress(recoveryMacAddress)
            }

            bleOperationsProvider.cameraConnectionState == BleCameraConnectionStateEvent.NotConnected -> {
                showPairingFailedScreen()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        bluetoothStateProvider.unregisterListener(this, mAlarmApplication.context)
    }

    override fun detachView() {
        super.detachView()
        repository.unRegisterDelegate()
    }

    private fun subscribeToViewEvents(scope: CoroutineScope) {
        subscribeToBleDeviceWebTokenFlow(scope)
        subscribeToRepositoryResultsEvents(scope)
        subscribeToBleRequirementErrors(scope)
        // In recovery mode, connection-state events are only collected after a BLE scan finds the
        // target camera, so earlier events there are not acted on.
        if (!isRecoveryMode) {
            subscribeToDeviceConnectionStateFlow(scope)
        }
    }

    private fun subscribeToBleDeviceWebTokenFlow(scope: CoroutineScope) {
        // Every emitted token replaces the stored one and starts a fresh password fetch.
        bleOperationsProvider.cameraBleTokenFlow.onEach {
            jsonWebToken = it
            getBleDevicePassword()
        }.launchIn(scope)
    }

    override fun onCloseButtonClicked() {
        super.onCloseButtonClicked()
        // Cancelling the view scope stops all flow collections before GATT is closed, so no
        // close-related event can move the screen afterwards.
        getViewScope()?.cancel()
        bleOperationsProvider.closeGattConnection()
    }

    private fun getBleDevicePassword() {
        // Launched in the presenter scope, so closing the screen, which cancels only the view
        // scope, does not stop a fetch already running.
        fetchingPropertiesJob = getPresenterScope().launch {
            val accessToken = jsonWebToken ?: return@launch
            // A non-null password is forwarded to the BLE provider; a null result is logged and
            // the GATT connection is closed.
            repository.getBleDevicePassword(accessToken)?.let {
                bleOperationsProvider.onBlePasswordReceived(it)
            } ?: run {
                BaseLogger.d("Unable to generate the ble password for the selected device Authentication failed")
                bleOperationsProvider.closeGattConnection()
            }
        }
    }

    override fun <T : BaseResponse> onUpdate(response: T, additionalParameters: Bundle?) {
        super.onUpdate(response, additionalParameters)

        // Only this response type is handled here; other responses go to the superclass alone.
        if (response is GetCamerasByMacAddressResponse) {
            handleGetCamerasByMacResponse(response)
        }
    }

    private fun handleRepositoryErrorEvents(results: RepositoryResults) {
        when (results) {
            is RepositoryResults.NoInternetConnection<*> -> {
                // Stops any pending password fetch and passes the failed request to the view.
                fetchingPropertiesJob?.cancel()
                getView()?.onNoConnection(results.request)
            }

            is RepositoryResults.RetryMakingRequest -> {
                // Compared by canonical class name string; only the password request is retried,
                // and the retry reuses the stored token.
                if (results.request == GetBleDevicePasswordRequest::class.java.canonicalName) {
                    getBleDevicePassword()
                }
            }

            is RepositoryResults.RequestFailed<*> -> {
                BaseLogger.d("Failed to execute Request ${results.request?.javaClass?.canonicalName}")
                // Failures of any other request are only logged.
                if (results.request is GetBleDevicePasswordRequest) {
                    BaseLogger.d("Unable to generate the ble password for the selected device Authentication failed")
                    bleOperationsProvider.closeGattConnection()
                }
            }
        }
    }

    private fun subscribeToRepositoryResultsEvents(scope: CoroutineScope) {
        repository.repositoryResults.onEach {
            handleRepositoryErrorEvents(it)
        }.launchIn(scope)
    }

    override fun onBluetoothEnabled() {
    }

    override fun onBluetoothDisabled() {
        showBluetoothNotEnabledScreen()
    }

    private fun subscribeToBleRequirementErrors(scope: CoroutineScope) {
        // Both event types that pass the filter are logged and end on the pairing-failed screen.
        bleOperationsProvider.scanEventFlow
            .filter { it is BleScanEvent.ScanFailed || it is BleScanEvent.ScanTimedOutWithNoResults }
            .onEach { event ->
                when (event) {
                    is BleScanEvent.ScanFailed -> handleBleScanError(event)
                    is BleScanEvent.ScanTimedOutWithNoResults -> handleBleScanError(event)
                    is BleScanEvent.ScanStoppedFromBluetoothDisabled -> showBluetoothNotEnabledScreen()
                    else -> Unit
                }
            }.launchIn(scope)
    }

    private fun subscribeToDeviceConnectionStateFlow(scope: CoroutineScope) {
        // Only Connected and NotConnected pass the filter; all other connection states are
        // ignored.
        bleOperationsProvider.cameraConnectionStateFlow
            .filter { it is BleCameraConnectionStateEvent.Connected || it is BleCameraConnectionStateEvent.NotConnected }
            .onEach {
                handleDeviceConnectionEvent(it)
            }.launchIn(scope)
    }

    private fun handleDeviceConnectionEvent(event: BleCameraConnectionStateEvent) {
        if (event is BleCameraConnectionStateEvent.Connected) {
            launchWifiProvisioningScreens()
        } else {
            showPairingFailedScreen()
        }
    }

    private fun showPairingFailedScreen() {
        val view = currentView ?: return
        view.showPairingFailedScreen()
    }

    private fun showBluetoothNotEnabledScreen() {
        val view = currentView ?: return
        view.showBluetoothNotEnabledScreen()
    }

    private fun launchWifiProvisioningScreens() {
        val view = currentView ?: return
        view.launchWifiProvisioningScreens()
    }

    private fun handleBleScanError(event: BleScanEvent) {
        // Picks the log text from the event type; a failed scan includes the concrete event class
        // name.
        val logMessage = when (event) {
            is BleScanEvent.ScanFailed -> "BLE scan failed: ${event.javaClass.simpleName}"
            is BleScanEvent.ScanTimedOutWithNoResults -> "BLE scan timed out with no results"
            else -> "Unknown BLE scan error"
        }
        BaseLogger.pe(logMessage)
        showPairingFailedScreen()
    }

    private fun handleGetCamerasByMacResponse(response: GetCamerasByMacAddressResponse) {
        val cameraList = response.cameraList
        // No cameras for the MAC means recovery cannot go on.
        if (cameraList.isEmpty()) {
            BaseLogger.pe("No cameras found for MAC address: $recoveryMacAddress")
            showPairingFailedScreen()
            return
        }

        if (cameraList.size > 1) {
            BaseLogger.pw("Multiple cameras found for MAC address: $recoveryMacAddress, using first match")
        }

        // Prefers an exact MAC match and falls back to the first entry. With list [A, B] and
        // recovery MAC B, B is chosen; with list [A] and recovery MAC B, A is chosen and the check
        // below fails the pairing, so only an exact match gets through.
        val camera = cameraList.find { it.macAddress == recoveryMacAddress }
            ?: cameraList[0]

        if (camera.macAddress != recoveryMacAddress) {
            BaseLogger.pe("MAC address mismatch: ${camera.macAddress} vs expected: $recoveryMacAddress, failing pairing for security")
            showPairingFailedScreen()
            return
        }

        val cameraModel = camera.cameraModel
        val cameraModelName = camera.modelName
        val cameraMac = camera.macAddress

        // Model and MAC are written onto the installing camera before the BLE scan starts.
        currentInstallingVideoDevice.getCurrentInstallingCamera().apply {
            installableModel = cameraModel
            identifier = cameraMac
        }

        // modelName must be non-null here; the !! throws otherwise.
        val scanConfig = dependencyProvider.provideCameraAccumulatedScanConfig(cameraModelName!!)
        bleOperationsProvider.findCameraListOverBle(scanConfig)

        // The recovery scan results are collected only while a view scope exists.
        getViewScope()?.let { scope ->
            subscribeToRecoveryScanEvents(scope)
        }
    }

    private fun subscribeToRecoveryScanEvents(scope: CoroutineScope) {
        // Only BLE scan result events are considered. A batch without the recovery MAC is ignored
        // and the next batch is awaited.
        bleOperationsProvider.wifiProvisionEventFlow.filterIsInstance<BleCameraWifiProvisionEvent.CameraScanResultsFromBleScan>()
            .onEach { event ->
                val targetCamera = event.cameraScanResults.find { it.cameraMac == recoveryMacAddress }
                if (targetCamera != null) {
                    currentInstallingVideoDevice.setIdentifier(targetCamera.cameraMac)
                    bleOperationsProvider.connectToCameraGatt(targetCamera)
                    // Connection state is collected only after the GATT connect is started, so
                    // Connected then leads to Wi-Fi provisioning and NotConnected to the failure
                    // screen.
                    subscribeToDeviceConnectionStateFlow(scope)
                }
            }.launchIn(scope)
    }

    companion object
}
