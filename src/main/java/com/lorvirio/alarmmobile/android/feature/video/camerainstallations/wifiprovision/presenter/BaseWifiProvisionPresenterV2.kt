/*
 * Abstract presenter for the Wi-Fi provisioning screens of a camera installation flow. It builds a
 * repository, a provisioning manager and field validators from the dependency provider, then ties
 * their event flows to the screen lifecycle. Scanned-network events and repository results are
 * collected in presenterScope from onCreate. Ping-success and error events are collected in
 * viewScope once the view exists. onStart pings the device and subscribes the manager, while
 * onStop, onDestroyView and the close button unsubscribe it. Subclasses react through
 * onDevicePingedSuccessfully and retryMakingRequest and share the encryption properties,
 * currentState and fetchingPropertiesJob.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.presenter

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2Impl
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationViewV2
import com.lorvirio.alarmmobile.android.feature.common.utils.inputformvalidator.InputFormValidator
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WifiNetworkListItem
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionAlgorithmProperties
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.dependencyprovider.WifiProvisionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.repository.WifiProvisionRepository
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject.WifiProvisionErrorEvent
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject.WifiProvisionEvent
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.manager.WifiProvisioningManager
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.view.BaseWifiProvisionView
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.utils.inputfieldvalidator.WifiProvisionFieldValidator
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.utils.inputfieldvalidator.WifiProvisionPasswordFieldValidator
import com.lorvirio.alarmmobile.android.feature.video.common.repository.RepositoryResults
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.view.ViewProperties

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

abstract class BaseWifiProvisionPresenterV2<V : BaseInstallationViewV2> constructor(
    alarmApplication: AlarmApplication,
    currentlySelectedDevice: CurrentlySelectedDevice,
    relevantRequests: List<String>,
    dependencyProvider: WifiProvisionDependencyProvider
) : BaseInstallationPresenterV2Impl<V, AlarmNoClient>(
    alarmApplication,
    currentlySelectedDevice,
    dependencyProvider
) {

    /**
     * Assigned only by subclasses; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var algorithmProperties: List<WirelessEncryptionAlgorithmProperties>

    /**
     * Cleared to null whenever the repository reports no internet connection, so subclasses must
     * handle a null state.
     */
    protected var currentState: WifiProvisioningState? = null

    protected lateinit var encryptionProperties: List<WirelessEncryptionProperties>

    /**
     * Cancelled on a no-internet result; subclasses store the Job returned by
     * launchInCoroutineScope here.
     */
    protected var fetchingPropertiesJob: Job? = null

    /**
     * Built on first access, which happens in onCreate, using the selected device's model name at
     * that moment.
     */
    protected val wifiProvisionRepository: WifiProvisionRepository by lazy {
        dependencyProvider.provideWifiProvisionRepository(
            alarmApplication,
            currentlySelectedDevice.modelName,
            relevantRequests
        )
    }

    /**
     * The manager receives presenterScope, so its work lives as long as the presenter rather than
     * the view.
     */
    protected val wifiProvisionManager: WifiProvisioningManager by lazy {
        dependencyProvider.provideWifiProvisioningManager(alarmApplication, presenterScope)
    }

    protected val validationModule: InputFormValidator by lazy {
        dependencyProvider.provideValidationModule()
    }

    protected val ssidValidator: WifiProvisionFieldValidator by lazy {
        dependencyProvider.provideSsidValidator(alarmApplication.context)
    }

    protected val passwordValidator: WifiProvisionPasswordFieldValidator by lazy {
        dependencyProvider.providePasswordValidator(alarmApplication.context)
    }

    /**
     * Both subscriptions run in presenterScope, so they survive view recreation, unlike those made
     * in onViewCreated.
     */
    override fun onCreate() {
        super.onCreate()
        subscribeToPresenterEvents(presenterScope)
        subscribeToRepositoryResultsEvents()
    }

    override fun attachView(v: BaseInstallationViewV2?, properties: ViewProperties?) {
        super.attachView(v, properties)
        // Paired with unRegisterDelegate in detachView, so the delegate is registered only while a
        // view is attached.
        wifiProvisionRepository.registerDelegate()
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // If viewScope is null, no ping or error collectors are started. Otherwise the collectors
        // become children of this coroutine, so cancelling viewScope stops them.
        viewScope?.launch {
            subscribeToViewEvents(this)
        }
    }

    override fun onStart() {
        super.onStart()
        // The ping is launched asynchronously, and the event subscription below runs immediately
        // without waiting for the ping to finish.
        getBaseView()?.showLoading()

        launchInCoroutineScope {
            wifiProvisionManager.pingDevice()
        }
        wifiProvisionManager.subscribeToWifiProvisioningEvents()
    }

    /**
     * The base handleInformationFromDevice ignores scanned-network events, so a subclass must
     * override it to use them.
     */
    private fun subscribeToPresenterEvents(scope: CoroutineScope) {
        wifiProvisionManager.wifiProvisionEventFlow
            .filterIsInstance<WifiProvisionEvent.OnScannedWifiNetworksReceived>()
            .onEach {
                handleInformationFromDevice(it)
            }
            .launchIn(scope)
    }

    private fun subscribeToViewEvents(scope: CoroutineScope) {
        wifiProvisionManager.wifiProvisionEventFlow
            .filterIsInstance<WifiProvisionEvent.OnDevicePingSuccess>()
            .onEach { handleInformationFromDevice(it) }
            .launchIn(scope)

        // Every error event reaches handleErrorEvent while viewScope is active.
        wifiProvisionManager.wifiProvisionErrorEventFlow
            .onEach { handleErrorEvent(it) }
            .launchIn(scope)
    }

    override fun onStop() {
        super.onStop()
        // The same unsubscribe also runs in onDestroyView and cleanUpConnection, so it can be
        // called more than once per session.
        wifiProvisionManager.unsubscribeFromWifiProvisioningEvents()
    }

    override fun detachView() {
        super.detachView()
        wifiProvisionRepository.unRegisterDelegate()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        wifiProvisionManager.unsubscribeFromWifiProvisioningEvents()
    }

    protected fun launchConnectingToNetworkScreen(wifiNetworkItem: WifiNetworkListItem) {
        getBaseView()?.launchConnectingToNetworkScreen(wifiNetworkItem)
    }

    override fun onCloseButtonClicked() {
        super.onCloseButtonClicked()
        // Cleanup runs after the base close handling.
        cleanUpConnection()
    }

    /**
     * Returns the Job so the caller can cancel it later, for example through
     * fetchingPropertiesJob.
     */
    protected fun launchInCoroutineScope(task: suspend CoroutineScope.() -> Unit): Job {
        return presenterScope.launch {
            task(this)
        }
    }

    private fun subscribeToRepositoryResultsEvents() {
        wifiProvisionRepository.repositoryResults
            .onEach {
                handleRepositoryErrorEvents(it)
            }
            .launchIn(presenterScope)
    }

    /**
     * Only ConnectionInterrupted is handled. It always logs, and it navigates only when a
     * destination screen is supplied, passing along the event's extra information.
     */
    private fun handleErrorEvent(event: WifiProvisionErrorEvent) {
        when (event) {
            is WifiProvisionErrorEvent.ConnectionInterrupted -> {
                BaseLogger.e("Connection from the device was terminated")

                event.destinationScreen?.let {
                    getBaseView()?.launchDestinationScreen(it, event.extraInformation)
                }
            }
        }
    }

    /**
     * Only ping success is acted on here; every other event type is ignored unless a subclass
     * overrides this method.
     */
    protected open fun handleInformationFromDevice(information: WifiProvisionEvent) {
        when (information) {
            is WifiProvisionEvent.OnDevicePingSuccess -> onDevicePingedSuccessfully()
            else -> Unit
        }
    }

    /**
     * On a no-internet result, the in-flight fetch is cancelled and the state is reset before the
     * view is told which request failed. A retry result is delegated to the subclass.
     */
    private fun handleRepositoryErrorEvents(event: RepositoryResults) {
        when (event) {
            is RepositoryResults.NoInternetConnection<*> -> {
                fetchingPropertiesJob?.cancel()
                currentState = null
                view?.onNoConnection(event.request)
            }
            is RepositoryResults.RetryMakingRequest -> {
                retryMakingRequest()
            }
            is RepositoryResults.RequestFailed<*> -> {

            }
        }
    }

    abstract fun onDevicePingedSuccessfully()

    abstract fun retryMakingRequest()

    /**
     * Lets subclasses check encryptionProperties before reading it, since the property is
     * lateinit.
     */
    protected fun isEncryptionPropertiesInitialized(): Boolean {
        return this::encryptionProperties.isInitialized
    }

    protected fun cleanUpConnection() {
        val manager = wifiProvisionManager

        // viewScope is cancelled first, so the ping and error collectors stop before the manager
        // unsubscribes and terminates the device connection.
        viewScope?.cancel()
        manager.unsubscribeFromWifiProvisioningEvents()
        manager.terminateDeviceConnection()
    }

    /**
     * Returns null when no view is attached or the view is not a BaseWifiProvisionView, which
     * turns every call made through it into a no-op.
     */
    private fun getBaseView(): BaseWifiProvisionView? {
        return view as? BaseWifiProvisionView
    }
}
