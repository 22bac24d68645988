/*
 * Drives the overview screen of one video device. It resolves the device from the input or from a
 * fetched settings device list, keeps it in a state flow, and derives each screen section as a
 * flow that the view scope collects. Status, signal and network results reach onUpdate and
 * onRequestFailed, which push into replaying shared flows; the status sections switch to these
 * after one value built from the cache. onCreate starts resolving the device, and every section
 * waits on the device flow, so nothing renders until it emits. Rename and delete run in the
 * presenter scope and patch or refetch the application's cached list responses.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import android.os.Bundle

import androidx.annotation.VisibleForTesting

import com.lorvirio.alarmmobile.android.feature.issues.model.DashboardIssuesResponse
import com.lorvirio.alarmmobile.android.feature.video.settings.VideoSettingsCache
import com.lorvirio.alarmmobile.android.feature.video.settings.VideoSettingsCacheImpl
import com.lorvirio.alarmmobile.android.feature.video.settings.batterystatus.model.BatteryStatusUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.batterystatus.util.BatteryPoweredVideoSettingsDeviceUtils
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.client.VideoSettingsDeviceOverviewClient
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.client.VideoSettingsDeviceOverviewClientImpl
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.DeviceOverviewAutomation
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.DeviceOverviewDeviceDetails
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.DeviceOverviewInput
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.DeviceOverviewSettings
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.NetworkInfo
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.view.VideoSettingsDeviceOverviewView
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.webservice.request.GetNetworkInfoRequest
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.webservice.response.GetNetworkInfoResponse
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model.DeviceStatus
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model.DeviceStatusUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.webservice.GetDeviceStatusRequest
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.webservice.GetDeviceStatusResponse
import com.lorvirio.alarmmobile.android.feature.video.settings.main.model.LightCameraType
import com.lorvirio.alarmmobile.android.feature.video.settings.main.webservice.GetVideoSettingsCameraListResponse
import com.lorvirio.alarmmobile.android.feature.video.settings.model.VideoSettingsDevice
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalHealth
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrength
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrengthUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.webservice.GetSignalStrengthRequest
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.webservice.GetSignalStrengthResponse
import com.lorvirio.alarmmobile.android.permission.ShowDeleteCameraLinkPermissionChecker
import com.lorvirio.alarmmobile.android.permission.VideoSettingsBatteryStatusInAppPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.ViewChangeVideoSettingsWritePermissionsChecker
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

import java.util.concurrent.CancellationException

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take

/**
 * Presenter for a single device: deviceId is fixed from input at construction, so every request,
 * cache lookup and onUpdate filter refers to that one device. The permission checkers arrive
 * bundled in Permissions.
 */
class VideoSettingsDeviceOverviewPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    permissions: Permissions,
    internal val input: DeviceOverviewInput,
    private val cache: VideoSettingsCache
) : AlarmPresenterImpl<VideoSettingsDeviceOverviewView, VideoSettingsDeviceOverviewClient>(
    application,
    msaManager,
    requestProcessor
), VideoSettingsDeviceOverviewPresenter {
    internal val deviceId = input.deviceId
    private val videoSettingsBatteryStatusInAppPermissionsChecker =
        permissions.videoSettingsBatteryStatusInAppPermissionsChecker
    private val editCameraSettingsPermissionsChecker = permissions.editCameraSettingsPermissionsChecker
    private val showDeleteCameraLinkPermissionChecker = permissions.showDeleteCameraLinkPermissionChecker

    /**
     * Makes the first onViewCreated the only one that sends the initial network info and device
     * status requests; later view recreations only re-subscribe to the flows.
     */
    private var isViewCreatedInitially = false

    /**
     * Holds the device state. It starts as Loading, becomes Device or Error in setUpDevice, and
     * gets a new Device after a rename. As a StateFlow it keeps only the latest value and drops a
     * value equal to the current one, so re-emitting an identical device triggers nothing.
     */
    private val wrappedDevice = MutableStateFlow<WrappedDevice>(WrappedDevice.Loading)
    /**
     * Emits only once a device is known; while the state is Loading or Error, this flow and every
     * flow built on it simply wait.
     */
    internal val device = wrappedDevice
        .filterIsInstance<WrappedDevice.Device>()
        .map { it.device }

    /**
     * Recomputed for every device emitted, so a rename refreshes the shown name.
     */
    private val cameraDetails = device.map { it.createDeviceOverviewCameraDetails() }

    /**
     * Cold chain. Each collector first gets one cache-derived Loading value, built when the first
     * device appears. Once take(1) completes normally, it follows deviceStatusUpdates, which
     * replays its latest item. The lambdas read deviceStatusUpdates only when collected, after
     * construction, so declaring it further down is harmless. If collection is cancelled early,
     * onCompletion sees a non-null error and the switch is skipped.
     */
    private val deviceStatus = device.take(1)
        .map { getCachedDeviceStatus(input) }
        .onCompletion { error ->
            if (error == null) {
                emitAll(deviceStatusUpdates)
            }
        }

    /**
     * Same two-phase shape as deviceStatus: Ethernet or a cache-derived Loading value from the
     * first device, then live values from signalStrengthUpdates. Because of take(1), a later
     * device emission does not recompute the first phase.
     */
    private val signalStrength = device.take(1)
        .map { getCachedSignalStrength(it) }
        .onCompletion { error ->
            if (error == null) {
                emitAll(signalStrengthUpdates)
            }
        }

    /**
     * The first value is computed once per collection from the first device and the cached trouble
     * items; after that the flow follows batteryStatusUpdates.
     */
    private val batteryStatus = device.take(1)
        .map { getBatteryStatus(it) }
        .onCompletion { error ->
            if (error == null) {
                emitAll(batteryStatusUpdates)
            }
        }

    private val deviceOverviewSettings = device.map { it.createDeviceOverviewSettings() }
    private val deviceOverviewAutomation = device.map { it.createDeviceOverviewAutomation() }
    /**
     * Fed by handleGetDeviceStatusResponse, onRequestFailed and doRefreshCalled. A replay of 1
     * lets a recreated view receive the latest live status right after its cache-derived value.
     */
    private val deviceStatusUpdates = MutableSharedFlow<DeviceStatusUiModel>(replay = 1)
    /**
     * Fed by the signal strength and network info handlers, onRequestFailed and doRefreshCalled;
     * internal, so it can be reached from outside this class within the module.
     */
    internal val signalStrengthUpdates = MutableSharedFlow<SignalStrengthUiModel>(replay = 1)
    private val batteryStatusUpdates = MutableSharedFlow<BatteryStatusUiModel>(replay = 1)

    /**
     * True only while the device state is Loading; an Error maps to false, so the loading
     * indicator hides before the error handling runs.
     */
    private val isLoading = wrappedDevice.map { it is WrappedDevice.Loading }

    override fun createClient(): VideoSettingsDeviceOverviewClient {
        return VideoSettingsDeviceOverviewClientImpl(
            mAlarmApplication,
            mRequestProcessor,
            this,
            VideoSettingsCacheImpl
        )
    }

    override fun onCreate() {
        super.onCreate()
        // The result stays in wrappedDevice, so it survives view recreation without another fetch.
        setUpDevice()
    }

    override fun onViewCreated() {
        super.onViewCreated()

        // Collectors live in the view scope, so they stop with the view and start again on each
        // onViewCreated; replay and StateFlow semantics let the new view catch up at once. With no
        // view scope, nothing is observed.
        getViewScope()?.launch {
            observeUiData(this)
        }

        if (!isViewCreatedInitially) {
            // Waits for the device before sending the first requests; the matching responses are
            // handled in onUpdate and failures in onRequestFailed.
            device.take(1)
                .onEach {
                    getClient()?.getNetworkInfo(deviceId)
                    getClient()?.getDeviceStatus(deviceId)
                }
                .launchIn(getPresenterScope())

            isViewCreatedInitially = true
        }
    }

    /**
     * Each launchIn starts an independent collector in the given scope; the flows built on device
     * stay silent until the device is resolved.
     */
    private fun observeUiData(scope: CoroutineScope) {
        cameraDetails
            .onEach { deviceDetails ->
                getView()?.showCameraDetails(deviceId, deviceDetails)
            }
            .launchIn(scope)

        deviceStatus
            .onEach { deviceStatus ->
                getView()?.showDeviceStatus(deviceId, deviceStatus)
            }
            .launchIn(scope)

        signalStrength
            .onEach { signalStrength ->
                getView()?.showSignalStrength(deviceId, signalStrength)
            }
            .launchIn(scope)

        batteryStatus
            .onEach { batteryStatus ->
                // battery status should be hidden if not applicable.
                if (batteryStatus !is BatteryStatusUiModel.NotSupported) {
                    getView()?.showBatteryStatus(deviceId, batteryStatus)
                }
            }
            .launchIn(scope)

        deviceOverviewSettings
            .onEach { settings ->
                getView()?.showSettings(settings)
            }
            .launchIn(scope)

        deviceOverviewAutomation
            .onEach { automation ->
                updateAutomationSectionUi(automation)
            }
            .launchIn(scope)

        isLoading
            .onEach { isLoading ->
                getView()?.setLoading(isLoading)
            }
            .launchIn(scope)

        // Runs once per view. The usage report link is shown whenever a device exists, while the
        // remove link needs both the edit and show-delete permissions.
        device
            .take(1)
            .onEach { device ->
                getView()?.setViewUsageReportVisibility(true)
                getView()?.setRemoveDeviceVisibility(
                    hasSufficientPermissions(editCameraSettingsPermissionsChecker) &&
                        hasSufficientPermissions(showDeleteCameraLinkPermissionChecker)
                )
            }
            .launchIn(scope)

        wrappedDevice
            .onEach {
                when (it) {
                    is WrappedDevice.Error -> {
                        // DeviceNotFound leaves the screen open on a message, and closing waits
                        // for onDeviceNotSupportedAcknowledged. RequestError shows the failure and
                        // closes the screen at once.
                        when (it.cause) {
                            WrappedDevice.Error.Cause.DeviceNotFound -> {
                                getView()?.showDeviceNotSupportedMessage()
                            }
                            WrappedDevice.Error.Cause.RequestError -> {
                                getView()?.showFailedMessage()
                                getView()?.finish()
                            }
                        }
                    }
                    // The other collectors render the Loading and Device states.
                    WrappedDevice.Loading,
                    is WrappedDevice.Device -> Unit
                }
            }
            .launchIn(scope)
    }

    override fun onDeviceNotSupportedAcknowledged() {
        getView()?.finish()
    }

    private fun updateAutomationSectionUi(automation: DeviceOverviewAutomation) {
        // Hides the whole automation section when none of its entries applies.
        if (automation.shouldShowAutomationSection()) {
            getView()?.showAutomation(automation)
        } else {
            getView()?.hideAutomation()
        }
    }

    private fun setUpDevice() {
        getPresenterScope().launch {
            val input = input

            // A Device input already carries the model, so no request is made. Any other input is
            // resolved by fetching the settings device list and matching on deviceId.
            when (input) {
                is DeviceOverviewInput.Device -> {
                    wrappedDevice.emit(WrappedDevice.Device(input.device))
                }
                else -> {
                    try {
                        // cameras is null when there is no client, when the response failed, or
                        // when the response has no list; all three count as a request error below.
                        val cameras = client?.getSettingsDeviceList()
                            ?.takeIf { response -> response.isSuccess }
                            ?.cameras
                        // Only the first item with a matching id is converted; later duplicates
                        // are ignored.
                        val device = cameras?.firstOrNull { it.deviceId == input.deviceId }?.toModel()

                        wrappedDevice.emit(
                            when (val deviceModel = device) {
                                // Example: a fetched list with ids 3 and 8 while the input id is 5
                                // gives DeviceNotFound; a failed response gives RequestError.
                                null -> {
                                    if (cameras == null) {
                                        WrappedDevice.Error(WrappedDevice.Error.Cause.RequestError)
                                    } else {
                                        WrappedDevice.Error(WrappedDevice.Error.Cause.DeviceNotFound)
                                    }
                                }
                                else -> WrappedDevice.Device(deviceModel)
                            }
                        )
                    } catch (e: CancellationException) {
                        // MutableStateFlow.emit only sets the value, so RequestError is recorded
                        // even inside the cancelled coroutine. Rethrowing keeps the cancellation.
                        // Exceptions other than cancellation are not caught here.
                        wrappedDevice.emit(WrappedDevice.Error(WrappedDevice.Error.Cause.RequestError))
                        throw e
                    }
                }
            }
        }
    }

    /**
     * Sends fresh status and network requests, then marks both sections Loading while keeping
     * their last update, so the old values stay visible. The refreshing indicator is cleared at
     * once, not when the responses arrive.
     */
    override fun doRefreshCalled() {
        getClient()?.getDeviceStatus(deviceId)
        getClient()?.getNetworkInfo(deviceId)

        // Show a loading state right away while the refresh requests are in flight
        getPresenterScope().launch {
            // first() collects a fresh copy of the cold chain. It suspends until a device exists,
            // then returns the cache-derived first value, whose lastUpdate goes into the Loading
            // state.
            val currentDeviceStatus = deviceStatus.first()
            val loadingDeviceStatus = DeviceStatusUiModel.Loading(currentDeviceStatus.lastUpdate)
            deviceStatusUpdates.emit(loadingDeviceStatus)

            val currentSignalStrength = signalStrength.first()
            val loadingSignalStrength = SignalStrengthUiModel.Loading(currentSignalStrength.lastUpdate)
            signalStrengthUpdates.emit(loadingSignalStrength)
        }

        getView()?.clearRefreshing()
    }

    @VisibleForTesting
    fun getCachedDeviceStatus(input: DeviceOverviewInput): DeviceStatusUiModel {
        return cache
            .getDeviceStatus(input.deviceId)
            ?.data
            ?.let { deviceStatus ->
                deviceStatus.toUpdate()
            }
            .let { update ->
                DeviceStatusUiModel.Loading(update)
            }
    }

    @VisibleForTesting
    fun getBatteryStatus(device: VideoSettingsDevice): BatteryStatusUiModel {
        if (!canViewBatteryStatus(device)) {
            return BatteryStatusUiModel.NotSupported
        }

        return mAlarmApplication.getCachedResponse(DashboardIssuesResponse::class.java)
                                ?.troubleItems
                                .orEmpty()
                                .let { troubleItems ->
                                    BatteryPoweredVideoSettingsDeviceUtils
                                        .computeBatteryStatusUiModel(
                                            videoSettingsDevice = device,
                                            troubleItems = troubleItems
                                        )
                                }
    }

    private fun canViewBatteryStatus(device: VideoSettingsDevice): Boolean {
        return hasSufficientPermissions(videoSettingsBatteryStatusInAppPermissionsChecker) &&
            BatteryPoweredVideoSettingsDeviceUtils.isBatteryPowered(device)
    }

    @VisibleForTesting
    fun getCachedSignalStrength(device: VideoSettingsDevice): SignalStrengthUiModel {

        if (device.networkInfo?.connectivityState == NetworkInfo.ConnectivityState.Ethernet) {
            return SignalStrengthUiModel.Ethernet
        }

        return cache
            .getSignalStrength(device.id)
            .let { entry ->
                if (entry is VideoSettingsCache.Entry.Success) {
                    entry.data.toUpdate()
                } else {
                    null
                }
            }
            .let { update ->
                SignalStrengthUiModel.Loading(update)
            }
    }

    override fun onGeneralClicked() {
        getView()?.openGeneralSettings(deviceId)
    }

    override fun onNetworkClicked() {
        getView()?.openNetworkSettings(deviceId)
    }

    override fun onVideoClicked() {
        getView()?.openVideoSettings(deviceId)
    }

    override fun onAudioClicked() {
        getView()?.openAudioSettings(deviceId)
    }

    override fun onAlertsClicked() {
        getView()?.openAlertsSettings(deviceId)
    }

    internal fun VideoSettingsDevice.createDeviceOverviewSettings(): DeviceOverviewSettings {
        // Lights appear for any light camera type other than NONE; the other rows follow device
        // capabilities directly.
        return DeviceOverviewSettings(
            showVideo = hasVideoSettings,
            showNetwork = hasNetworkSettings,
            showAudio = supportsTwoWayAudio,
            showLights = lightCameraType != LightCameraType.NONE,
            showAlerts = isAlertCamera
        )
    }

    override fun onRecordingRulesClicked() {
        getView()?.openRecordingRulesCloud()
    }

    override fun onOnboardScheduleClicked() {
        getView()?.openOnboardSchedule(deviceId)
    }

    override fun onSetupDoorbellCallNotificationClicked() {
        getView()?.openDoorbellCallNotification()
    }

    internal fun VideoSettingsDevice.createDeviceOverviewAutomation(): DeviceOverviewAutomation {
        // Present only when the device has a connected recorder, carrying the recorder's name.
        val connectedRecorderUiModel = connectedSvr?.let {
            DeviceOverviewAutomation.ConnectedRecorder(name = it.recorderName)
        }

        // Unlike the other entries, which depend only on device capabilities, the doorbell call
        // notification entry also needs edit permission.
        return DeviceOverviewAutomation(
            connectedRecorder = connectedRecorderUiModel,
            showSetupDoorbellCallNotification = hasSufficientPermissions(editCameraSettingsPermissionsChecker) && isDoorbellCamera,
            showOnboardSchedule = supportsSDCardRecording,
            showRecordingRules = supportsRecordingRules
        )
    }

    /**
     * Patches the new name into each cached response that lists this device and writes them back
     * only if at least one changed. The dashboard's camera and doorbell lists are edited in place,
     * and those same list objects are assigned to the camera list and doorbell list responses.
     * Those two responses therefore mirror the dashboard rather than their own lists. The settings
     * device list gets a new list holding a copied item.
     */
    private fun updateCacheAfterRenaming(newName: String) {
        val cachedDashboardResponse = mAlarmApplication.getCachedResponse(GetDashboardResponse::class.java)
        val cachedCameraListResponse = mAlarmApplication.getCachedResponse(GetCameraListResponse::class.java)
        val cachedDoorbellCameraListResponse = mAlarmApplication.getCachedResponse(GetDoorbellCameraListResponse::class.java)
        val cachedDevicesResponse = mAlarmApplication.getCachedResponse(GetVideoSettingsCameraListResponse::class.java)

        val cameraListItems = cachedDashboardResponse?.cameraItems
        val doorbellCameraListItems = cachedDashboardResponse?.doorbellCameraItems

        // Set when any of the three patches applied; the write-back then caches every response
        // that was found, changed or not.
        var haveUpdatedResponse = false
        if (cameraListItems != null) {
            // null means the device is absent or already has newName; in that case neither the
            // dashboard nor the camera list response is touched.
            val updatedCameraListItems = updateDeviceName(cameraListItems, deviceId, newName)
            if (updatedCameraListItems != null) {
                cachedDashboardResponse?.cameraItems = updatedCameraListItems
                cachedCameraListResponse?.cameraList = updatedCameraListItems
                haveUpdatedResponse = true
            }
        }
        if (doorbellCameraListItems != null) {
            val updatedDoorbellCameraListItems = updateDeviceName(doorbellCameraListItems, deviceId, newName)
            if (updatedDoorbellCameraListItems != null) {
                cachedDashboardResponse?.doorbellCameraItems = updatedDoorbellCameraListItems
                cachedDoorbellCameraListResponse?.cameraList = updatedDoorbellCameraListItems
                haveUpdatedResponse = true
            }
        }

        // null when the response or its list is missing, -1 when the device is not listed; only a
        // real index leads to an update.
        val cameraIndex = cachedDevicesResponse?.cameras?.indexOfFirst { it.deviceId == deviceId }
        if (cachedDevicesResponse != null && cameraIndex != null && cameraIndex != -1) {
            // The !! holds because cameraIndex is non-null only when cameras was non-null.
            val existingCamera = cachedDevicesResponse.cameras!![cameraIndex]
            val newCamera = existingCamera.copy(name = newName)
            cachedDevicesResponse.cameras = cachedDevicesResponse.cameras!!.toMutableList().apply { this[cameraIndex] = newCamera }
            haveUpdatedResponse = true
        }

        if (haveUpdatedResponse) {
            if (cachedDashboardResponse != null) {
                mAlarmApplication.cacheResponse(cachedDashboardResponse)
            }
            if (cachedCameraListResponse != null) {
                mAlarmApplication.cacheResponse(cachedCameraListResponse)
            }
            if (cachedDoorbellCameraListResponse != null) {
                mAlarmApplication.cacheResponse(cachedDoorbellCameraListResponse)
            }
            if (cachedDevicesResponse != null) {
                mAlarmApplication.cacheResponse(cachedDevicesResponse)
            }
        }
    }

    override fun onViewUsageReportClicked() {
        getView()?.openUsageReport(deviceId)
    }

    /**
     * Without edit permission the tap does nothing.
     */
    override fun onRemoveThisDeviceClicked() {
        if (hasSufficientPermissions(editCameraSettingsPermissionsChecker)) {
            getView()?.showConfirmRemoveDevicePrompt()
        }
    }

    override fun onRemoveDeviceConfirmed() {
        getView()?.setRemovingProgressDialogVisibility(true)
        // finally hides the progress dialog on every path. A null client or an unsuccessful
        // response shows the failure and leaves the screen open; cancellation shows the failure
        // and rethrows.
        getPresenterScope().launch {
            try {
                val response = client?.deleteDevice(deviceId)

                if (response == null || !response.isSuccess) {
                    getView()?.showFailedMessage()
                    return@launch
                }

                onDeviceDeletedSuccessfully()
            } catch (e: CancellationException) {
                getView()?.showFailedMessage()
                throw e
            } finally {
                getView()?.setRemovingProgressDialogVisibility(false)
            }
        }
    }

    private suspend fun onDeviceDeletedSuccessfully() {
        try {
            // Refetches the three device lists concurrently and caches each one that comes back.
            // coroutineScope waits for all of them; if one throws, the others are cancelled and
            // the exception skips the dashboard rebuild.
            coroutineScope {
                listOf(
                    async {
                        fetchSettingsDeviceList()?.also { mAlarmApplication.cacheResponse(it) }
                    },
                    async {
                        fetchCameraList()?.also { mAlarmApplication.cacheResponse(it) }
                    },
                    async {
                        fetchDoorbellCameraList()?.also { mAlarmApplication.cacheResponse(it) }
                    }
                ).awaitAll()
            }

            // Runs after all three fetches, so the dashboard copies the freshly cached lists.
            updateCacheAfterDeleting()
        } finally {
            // Sits in finally, so the view is told to refresh and closes even if refetching
            // failed; the device is already deleted at this point.
            getView()?.setRequiresRefresh()
            getView()?.finish()
        }
    }

    private fun updateCacheAfterDeleting() {
        // With no cached dashboard there is nothing to rebuild. Otherwise its camera, group,
        // doorbell and recovery fields are replaced from whichever list responses are cached. The
        // dashboard is re-cached even if neither list was found.
        val cachedDashboard = mAlarmApplication.getCachedResponse(GetDashboardResponse::class.java)
            ?: return
        val cachedCameraList = mAlarmApplication.getCachedResponse(GetCameraListResponse::class.java)
        val cachedDoorbellCameraList =
            mAlarmApplication.getCachedResponse(GetDoorbellCameraListResponse::class.java)

        if (cachedCameraList != null) {
            cachedDashboard.cameraItems = cachedCameraList.cameraList
            cachedDashboard.cameraGroupItems = cachedCameraList.cameraGroupItemList
        }
        if (cachedDoorbellCameraList != null) {
            cachedDashboard.doorbellCameraItems = cachedDoorbellCameraList.doorbellCameraList
            cachedDashboard.doorbellRecoveryInfo = cachedDoorbellCameraList.doorbellRecoveryInfo
        }
        mAlarmApplication.cacheResponse(cachedDashboard)
    }

    override fun onSetCameraNameSaveClicked(newCameraName: String) {
        // Returns silently without edit permission, the same check that sets canEditName.
        if (!hasSufficientPermissions(editCameraSettingsPermissionsChecker)) {
            return
        }

        getView()?.setRenamingProgressDialogVisibility(true)
        getPresenterScope().launch {
            try {
                // A null client or a failed response shows the failure message and leaves the
                // caches and the device state unchanged.
                val response = client?.doSetCameraNameRequest(deviceId, newCameraName)

                if (response == null || !response.isSuccess) {
                    getView()?.showFailedMessage()
                    return@launch
                }

                // The caches are patched before the device state is replaced.
                updateCacheAfterRenaming(newCameraName)

                // Emitting the renamed copy re-renders every flow mapped from device, such as the
                // camera details; the status flows keep their first value because of take(1).
                device.first()
                    .copy(name = newCameraName)
                    .let { newDevice ->
                        emitDevice(newDevice)
                    }

                getView()?.setRequiresRefresh()
            } catch (e: CancellationException) {
                getView()?.showFailedMessage()
                throw e
            } finally {
                getView()?.setRenamingProgressDialogVisibility(false)
            }
        }
    }

    override fun <T : BaseResponse?> onUpdate(response: T, b: Bundle?) {
        // Returns early only when the bundle names a different device: the key must be present,
        // and the value must be other than -1 and unequal to deviceId. Example: a bundle with
        // deviceId 7 on the screen for 5 is ignored. No bundle, no key, or -1 is handled as this
        // device's response. The return inside run leaves onUpdate itself.
        b?.takeIf { it.containsKey("deviceId")}
            ?.getInt("deviceId", -1)
            ?.takeIf { it != -1 }
            ?.takeIf { it != deviceId }
            ?.run { return }

        // Response types not listed here are ignored.
        when (response) {
            is GetSignalStrengthResponse -> handleGetSignalStrengthResponse(response)
            is GetDeviceStatusResponse -> handleGetDeviceStatusResponse(response)
            is GetNetworkInfoResponse -> onNetworkInfoResponse(response)
        }
    }

    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, e: HttpException?) {
        super.onRequestFailed(request, e)

        // Turns a failed request into an Error on the matching section; a failed network info
        // request marks the signal strength section.
        when (request) {
            is GetDeviceStatusRequest -> deviceStatusUpdates.tryEmit(DeviceStatusUiModel.Error)
            is GetSignalStrengthRequest, is GetNetworkInfoRequest -> signalStrengthUpdates.tryEmit(SignalStrengthUiModel.Error)
        }
    }

    private fun handleGetSignalStrengthResponse(getSignalStrengthResponse: GetSignalStrengthResponse) {
        // An unsuccessful response shows Error; a successful one becomes Content with the
        // converted reading as its last update.
        if (!getSignalStrengthResponse.isSuccess) {
            signalStrengthUpdates.tryEmit(SignalStrengthUiModel.Error)
            return
        }

        getSignalStrengthResponse.toModel()
            .let { signalStrength ->
                SignalStrengthUiModel.Content(lastUpdate = signalStrength.toUpdate())
            }
            .let { signalStrengthUiModel ->
                signalStrengthUpdates.tryEmit(signalStrengthUiModel)
            }
    }

    private fun onNetworkInfoResponse(networkInfoResponse: GetNetworkInfoResponse) {
        // An unsuccessful network info response marks signal strength Error, just as a failed
        // request does in onRequestFailed.
        if (!networkInfoResponse.isSuccess) {
            signalStrengthUpdates.tryEmit(SignalStrengthUiModel.Error)
            return
        }

        // Emitting the copy re-renders every flow mapped from device. The take(1) flows are not
        // recomputed; the network decides the signal strength (asked for a wireless camera).
        getPresenterScope().launch {
            onNetworkInfoResponseWithDevice(networkInfoResponse)
        }
    }

    /**
     * Same shape as handleGetSignalStrengthResponse, for the device status section.
     */
    private fun handleGetDeviceStatusResponse(response: GetDeviceStatusResponse) {
        if (!response.isSuccess) {
            deviceStatusUpdates.tryEmit(DeviceStatusUiModel.Error)
            return
        }

        response.toModel()
            .let { deviceStatus ->
                DeviceStatusUiModel.Content(lastUpdate = deviceStatus.toUpdate())
            }
            .let { deviceStatusUiModel ->
                deviceStatusUpdates.tryEmit(deviceStatusUiModel)
            }
    }

    private fun SignalStrength.toUpdate(): SignalStrengthUiModel.Update {
        return SignalStrengthUiModel.Update(
            signalStrength = signalStrength,
            signalHealth = SignalHealth.get(signalStrength),
            lastUpdatedTime = formatDateTime(lastUpdatedUtcTimestamp)
        )
    }

    private fun DeviceStatus.toUpdate(): DeviceStatusUiModel.Update {
        return DeviceStatusUiModel.Update(
            isOnline = isOnline,
            lastUpdatedTime = formatDateTime(lastUpdatedUtcTimestamp)
        )
    }

    /**
     * Passes a 12-hour pattern (hh:mm a) and a 24-hour one (HH:mm) to AlarmDateUtils; both put the
     * date and the time on separate lines and end with the time zone.
     */
    private fun formatDateTime(timestamp: Long): String {
        return AlarmDateUtils.formatDateTime(
            mAlarmApplication.context,
            "M/d/yyyy\nhh:mm a (z)",
            "M/d/yyyy\nHH:mm (z)",
            timestamp
        )
    }

    private fun DeviceOverviewAutomation.shouldShowAutomationSection(): Boolean {
        // Any single entry is enough to show the section; a connected recorder alone counts.
        return showRecordingRules
                || showOnboardSchedule
                || showSetupDoorbellCallNotification
                || connectedRecorder != null
    }

    /**
     * canEditName follows edit permission, so it is re-evaluated on each device emission.
     */
    internal fun VideoSettingsDevice.createDeviceOverviewCameraDetails(): DeviceOverviewDeviceDetails {
        return DeviceOverviewDeviceDetails(
            cameraImageUrl = largeImageUrl,
            deviceName = name,
            canEditName = hasSufficientPermissions(editCameraSettingsPermissionsChecker),
            modelName = model,
            macAddress = macAddress
        )
    }

    private fun updateDeviceName(
        deviceList: ArrayList<CameraListItem>,
        deviceId: Int,
        cameraDescription: String
    ): ArrayList<CameraListItem>? {
        // Mutates the first item with this id whose description differs, replacing its
        // videoDeviceInfo with a copy carrying the new description, and returns the same list.
        // Returns null when no item has the id or its description already matches. Example: with
        // items 4 and 5, renaming 5 to its current name gives null.
        deviceList.firstOrNull {
            it.deviceId == deviceId && it.videoDeviceInfo.cameraDescription != cameraDescription
        }
            ?.let { match ->
                match.videoDeviceInfo = match.videoDeviceInfo.copy(
                    cameraDescription = cameraDescription
                )
                // A non-local return out of the let lambda that ends updateDeviceName.
                return deviceList
            }

        return null
    }

    /**
     * This and the next two handlers each run a helper that takes this presenter, inside a
     * presenter-scope coroutine.
     */
    override fun onConnectedRecorderClicked() {
        getPresenterScope().launch {
            openConnectedRecorder(this@VideoSettingsDeviceOverviewPresenterImpl)
        }
    }

    override fun onEditCameraNameClicked() {
        getPresenterScope().launch {
            onEditCameraNameClicked(this@VideoSettingsDeviceOverviewPresenterImpl)
        }
    }

    override fun onLightsClicked() {
        getPresenterScope().launch {
            onLightsClicked(this@VideoSettingsDeviceOverviewPresenterImpl)
        }
    }

    override fun onOpenBatteryStatusClicked() {
        getPresenterScope().launch {
            // Recomputes battery status from the current device and opens the detail screen only
            // if it is supported; waits if no device is known yet.
            device.first()
                .let { device ->
                    getBatteryStatus(device)
                }
                .let { status ->
                    if (status !is BatteryStatusUiModel.NotSupported) {
                        getView()?.openBatteryStatusView(deviceId)
                    }
                }
        }
    }

    /**
     * Prefers the latest live status replayed by deviceStatusUpdates. Before any arrives, it falls
     * back to the cache-derived first value, which is Loading and so still opens. Only an Error
     * blocks opening.
     */
    override fun onOpenDeviceStatusClicked() {
        getPresenterScope().launch {
            (deviceStatusUpdates.replayCache.lastOrNull() ?: deviceStatus.first())
                .takeUnless { it is DeviceStatusUiModel.Error }
                ?.let {
                    getView()?.openDeviceStatusView(device.first())
                }
        }
    }

    /**
     * Same rule as for device status: the latest replayed signal value, or else the first-phase
     * value, opens the screen unless it is an Error.
     */
    override fun onOpenSignalStrengthClicked() {
        getPresenterScope().launch {
            (signalStrengthUpdates.replayCache.lastOrNull() ?: signalStrength.first())
                .takeUnless { it is SignalStrengthUiModel.Error }
                ?.let {
                    getView()?.openSignalStrengthView(device.first())
                }
        }
    }

    /**
     * Replaces the device state; a device equal to the current one is dropped by the StateFlow, so
     * nothing re-renders.
     */
    internal suspend fun emitDevice(device: VideoSettingsDevice) {
        wrappedDevice.emit(WrappedDevice.Device(device))
    }

    companion object {}

    /**
     * Each of the three permission checkers defaults to a new instance.
     */
    data class Permissions(
        val videoSettingsBatteryStatusInAppPermissionsChecker: VideoSettingsBatteryStatusInAppPermissionsChecker = VideoSettingsBatteryStatusInAppPermissionsChecker(),
        val editCameraSettingsPermissionsChecker: ViewChangeVideoSettingsWritePermissionsChecker = ViewChangeVideoSettingsWritePermissionsChecker(),
        val showDeleteCameraLinkPermissionChecker: ShowDeleteCameraLinkPermissionChecker = ShowDeleteCameraLinkPermissionChecker(),
    )

    /**
     * Loading until setUpDevice finishes, then Device or Error; in this class a rename only ever
     * replaces a Device with another Device.
     */
    sealed class WrappedDevice {
        data object Loading: WrappedDevice()

        data class Error(
            val cause: Cause
        ): WrappedDevice() {
            /**
             * DeviceNotFound means the list loaded but lacked this id; RequestError means the list
             * could not be loaded or loading was cancelled.
             */
            enum class Cause {
                DeviceNotFound,
                RequestError,
            }
        }

        data class Device(val device: VideoSettingsDevice): WrappedDevice()
    }
}
