/*
 * Drives the access-point setup screen, where the user joins the device's own Wi-Fi before
 * installation continues. When the view is created, it fetches installation info: the device
 * endpoint for chimes, the camera endpoint for any other model. It wraps that info in a
 * PrerequisiteInstallationInfoWrapper, builds a command queue manager from it, and fills in the
 * UI. On each later UI update, such as a resume after visiting Wi-Fi settings, it makes Wi-Fi the
 * default network and pings the device. A successful ping or the Next button stores the wrapper on
 * the shared installing camera and opens the connecting screen. The presenter is its own ping
 * listener and Wi-Fi provisioner for the command manager.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CommandHelperWrapper
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModelType
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallationModeEnum
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallingVideoDeviceInfo
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PrerequisiteInstallationInfoWrapper
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.VideoDeviceManufacturerEnum
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.dependencyprovider.ApDeviceInstallationDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.repository.BaseInstallationInfoRepository
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.DeviceAccessPointView
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.useAlternateSecurityProvider
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.BaseInstallationInfoResponse
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCameraInstallationInfoResponse
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetDeviceInstallationInfoResponse
import com.lorvirio.alarmmobile.android.util.VersionUtils
import com.lorvirio.alarmmobile.android.webservice.response.WifiProvisionItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.presentation.mvp.view.ViewProperties
import kotlinx.coroutines.launch

internal class DeviceAccessPointPresenterImpl(
    application: AlarmApplication,
    private val installingVideoDeviceInfo: InstallingVideoDeviceInfo?,
    private val installationCommandManagerFactory: InstallationCommandManagerFactory,
    private val pointToStaging: Boolean = false,
    private val dependencyProvider: ApDeviceInstallationDependencyProvider = ApDeviceInstallationDependencyProvider()
) : AlarmPresenterImpl<DeviceAccessPointView, AlarmNoClient>(
    application,
    dependencyProvider.provideMultiSystemAccessManager(),
    dependencyProvider.provideRequestProcessor()
),
    DeviceAccessPointPresenter,
    BaseCommandManager.PingListener,
    BaseCommandManager.WifiProvisioner {

    /**
     * Stays null until the fetch in onViewCreated finishes, and is built only after the wrapper
     * because the factory reads the wrapper.
     */
    private var installationCommandQueueManager: InstallationCommandQueueManager? = null
    /**
     * A non-null value means the fetch has completed; onViewCreated, updateUi and
     * onNextButtonClicked all use it as a readiness guard.
     */
    private var prerequisiteInstallationInfo: PrerequisiteInstallationInfoWrapper? = null
    /**
     * Shared camera state keyed by the selected customer. It is seeded with the model and name
     * from the given info when that info is present, and its mode is always set to AP_MODE, so
     * later screens see AP mode.
     */
    private val currentInstallingCamera: SharedInstallingCamera = dependencyProvider
        .provideCurrentInstallingCamera(mAlarmApplication.selectedCustomerId).apply {
            installingVideoDeviceInfo?.let {
                setInstallableModel(installingVideoDeviceInfo.installableModel)
                setDeviceName(installingVideoDeviceInfo.deviceName )
            }
            setInstallationModeEnum(InstallationModeEnum.AP_MODE)
        }
    /**
     * Lazy, so the repository is first built in attachView when its delegate is registered.
     */
    private val repository: BaseInstallationInfoRepository by lazy {
        dependencyProvider.provideBaseInstallationInfoRepository(alarmApplication = mAlarmApplication)
    }
    /**
     * Reset to true on every onViewCreated and consumed by the first updateUi that has info, so
     * that first call shows the steps without pinging.
     */
    private var isFirstTimeThrough: Boolean = true

    override fun attachView(view: DeviceAccessPointView, properties: ViewProperties?) {
        super.attachView(view, properties)
        // Paired with unRegisterDelegate in detachView.
        repository.registerDelegate()
    }

    override fun onCreate() {
        super.onCreate()
        // Drops both cached response types before onViewCreated issues any request.
        clearCachedResponse()
    }

    override fun onViewCreated() {
        super.onViewCreated()
        isFirstTimeThrough = true
        // A recreated view on the same presenter reuses the existing info and manager instead of
        // fetching again; the first-time flag is still reset above.
        if (prerequisiteInstallationInfo != null) {
            return
        }

        // Order matters: the wrapper must exist before the manager is made from it, and updateUi
        // needs both before it can ping on later calls.
        presenterScope.launch {
            val response = getBaseInstallationInfoResponse()
            buildPrerequisiteInstallationInfoWrapper(response = response)
            createInstallationCommandQueueManager()
            updateUi()
        }
    }

    override fun onResume() {
        super.onResume()
        updateUi()
    }

    override fun onStop() {
        super.onStop()
        // Undoes the default-network change made in updateUi and stops any open device connection
        // while the screen is not visible.
        view?.removeWifiAsDefaultNetwork()
        installationCommandQueueManager?.stopConnection()
    }

    override fun detachView() {
        super.detachView()
        repository.unRegisterDelegate()
    }

    /**
     * Assume that presenter is now ready, update UI to provide steps to connect to camera
     */
    private fun updateUi() {
        // Does nothing until the info exists, so an onResume that runs before the fetch completes
        // has no effect.
        prerequisiteInstallationInfo?.let { prerequisiteInstallationInfo ->
            view?.hideLoading()
            view?.setWifiName(wifiName = prerequisiteInstallationInfo.wifiNameFormat)

            // The Skybell and chime adjustments are independent checks on the same model.
            if (isCameraModel() &&
                prerequisiteInstallationInfo.installableModel.videoDeviceManufacturerEnum == VideoDeviceManufacturerEnum.SKYBELL) {
                view?.updateWifiStepDescForSkybell()
            }

            if (prerequisiteInstallationInfo.installableModel.installableModelType == InstallableModelType.CHIME) {
                updateWifiStepDescForChime()
            }

            // Example: onViewCreated then fetch then updateUi clears the flag and returns; the
            // user opens Wi-Fi settings and comes back, onResume runs updateUi again, and this
            // time it pings.
            if (isFirstTimeThrough) {
                isFirstTimeThrough = false
                return
            }

            view?.setWifiAsDefaultNetwork()
            BaseLogger.d("checking connection with camera")
            // The result arrives in onPingComplete.
            installationCommandQueueManager?.pingCamera()
        }
    }

    override fun onWifiSettingsButtonClicked() {
        // Uses the inline settings panel where the OS version supports it, otherwise the full
        // device Wi-Fi settings screen.
        if (VersionUtils.versionSupportsSettingsPanel()) {
            view?.showWifiSettingsPanel()
        } else {
            view?.gotoDeviceWifiSettingsScreen()
        }
    }

    override fun onNextButtonClicked() {
        // Do not let next button work until there is installation info and connector manager instance
        prerequisiteInstallationInfo?.let {
            installationCommandQueueManager?.let {
                // Passes true so the next screen still checks the device, because no ping has
                // confirmed the connection here.
                launchNextScreen(checkCameraPing = true)
            }
        }
    }

    private fun updateWifiStepDescForChime() {
        // Only a device response carries the chime instruction; with a camera response the step
        // text is left unchanged and a log line is written.
        val getDeviceInstallationInfoResponse =
            prerequisiteInstallationInfo?.installationInfoResponse as? GetDeviceInstallationInfoResponse
        if (getDeviceInstallationInfoResponse == null) {
            BaseLogger.d(
                "Unable to get the deviceInstallationInfoResponse when fetching the custom instruction message for the chimes"
            )
            return
        }
        val deviceAPConnectInstruction = getDeviceInstallationInfoResponse.deviceAPConnectInstruction
        view?.updateWifiStepDescForChime(chimeInstruction = deviceAPConnectInstruction)
    }

    private fun launchNextScreen(checkCameraPing: Boolean) {
        // Mutates the shared wrapper in place before it is stored and handed to the next screen.
        prerequisiteInstallationInfo?.checkCameraPing = checkCameraPing
        // Prefers the connection info held by the manager over the initial first entry; if the
        // manager holds none, the initial value stays.
        installationCommandQueueManager?.let { connectionManager ->
            connectionManager.connectionInfoToUse?.let { potentialConnectionInfo ->
                prerequisiteInstallationInfo?.connectionInfoToUse = potentialConnectionInfo
            }
        }
        currentInstallingCamera.setInstallationInfo(prerequisiteInstallationInfo)
        view?.launchConnectingCameraScreen(prerequisiteInstallationInfoWrapper = prerequisiteInstallationInfo)
    }

    private fun createInstallationCommandQueueManager() {
        val installationInfoToUse = prerequisiteInstallationInfo
        // The presenter fills both the ping-listener and provisioner slots; the middle slot is
        // left null.
        val commandHelper = CommandHelperWrapper(this, null, this)

        // Defaults to false when there is no response yet.
        val useAlternateIp = prerequisiteInstallationInfo
            ?.installationInfoResponse
            ?.useAlternateSecurityProvider ?: false

        installationCommandQueueManager = installationCommandManagerFactory
            .makeInstallationCommandQueueManagerWithInstallableModel(
                installationInfoToUse,
                commandHelper,
                null,
                useAlternateIp
            )
    }

    private fun buildPrerequisiteInstallationInfoWrapper(
        response: BaseInstallationInfoResponse
    ) {
        // The connection info starts as the first potential entry, or null when that list is
        // empty; checkCameraPing stays false until launchNextScreen sets it.
        prerequisiteInstallationInfo = PrerequisiteInstallationInfoWrapper(
            installationInfoResponse = response,
            installableModel = currentInstallingCamera.getInstallableModel(),
            wifiNameFormat = response.deviceWifiNameFormat,
            givenName = currentInstallingCamera.getDeviceName(),
            checkCameraPing = false,
            connectionInfoToUse = response.potentialConnectionInfo.getOrNull(0)
        )
    }

    private suspend fun getBaseInstallationInfoResponse(): BaseInstallationInfoResponse {
        // Chimes are looked up by device name as the URL segment and model name as the kit id;
        // every other model type goes through the camera request.
        return when (currentInstallingCamera.getInstallableModel().installableModelType) {
            InstallableModelType.CHIME -> {
                repository.doGetDeviceInstallationInfoRequest(
                    deviceModelUrlSegment = currentInstallingCamera.getDeviceName(),
                    kitId = currentInstallingCamera.getModelName()
                )
            }
            else -> {
                // pointToStaging is passed on as the isNameEditable flag.
                val deviceInformation = dependencyProvider.provideDeviceInformation(
                    currentInstallingCamera = currentInstallingCamera,
                    isNameEditable = pointToStaging
                )
                repository.doGetCameraInstallationInfoRequest(deviceInformation = deviceInformation)
            }
        }
    }

    private fun clearCachedResponse() {
        mAlarmApplication.apply {
            clearCachedResponse(GetCameraInstallationInfoResponse::class.java)
            clearCachedResponse(GetDeviceInstallationInfoResponse::class.java)
        }
    }

    override fun onPingComplete(successful: Boolean) {
        // The connection is stopped whatever the result; on failure the screen stays, and Next or
        // another resume can retry.
        installationCommandQueueManager?.stopConnection()
        if (successful) {
            BaseLogger.d("Ping successful, going to next screen")
            // Passes false because a successful ping has already confirmed the connection.
            launchNextScreen(checkCameraPing = false)
        }
    }

    override fun getWifiProvisionItem(): WifiProvisionItem =
        WifiProvisionItem()

    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl()
    }

    private fun isCameraModel(): Boolean {
        return prerequisiteInstallationInfo?.installableModel is CameraModel
    }
}
