/*
 * Drives the video settings screen. onCreate requests the camera list, and onViewCreated works out
 * which entries to show from permission checkers and cached responses. The two view-state
 * properties push themselves to the view from their setters, so assigning them is how the screen
 * gets updated. Camera list responses arrive through onUpdate or, in onRefreshRequired, from the
 * application cache. Each response is mapped to device models, which are cached and turned into UI
 * models that carry an optional battery status. Camera installation results trigger a fresh
 * request when a camera appears installed that was not installed in the previous result.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.main.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.issues.model.DashboardIssuesResponse
import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.AutoplayVideoHelper
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraInstallationsResult
import com.lorvirio.alarmmobile.android.feature.video.familiarvehicle.permissions.FamiliarFaceClassificationPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.video.familiarvehicle.permissions.FamiliarObjectClassificationBetaPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.video.settings.batterystatus.model.BatteryStatusUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.batterystatus.util.BatteryPoweredVideoSettingsDeviceUtils
import com.lorvirio.alarmmobile.android.feature.video.settings.main.client.VideoSettingsClient
import com.lorvirio.alarmmobile.android.feature.video.settings.main.client.VideoSettingsClientImpl
import com.lorvirio.alarmmobile.android.feature.video.settings.main.dependencyprovider.VideoSettingsDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.settings.main.model.VideoSettingsDevices
import com.lorvirio.alarmmobile.android.feature.video.settings.main.model.VideoSettingsOverview
import com.lorvirio.alarmmobile.android.feature.video.settings.main.permission.StreamVideoToPanelPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.video.settings.main.view.VideoSettingsView
import com.lorvirio.alarmmobile.android.feature.video.settings.main.webservice.GetVideoSettingsCameraListResponse
import com.lorvirio.alarmmobile.android.feature.video.settings.model.VideoSettingsDevice
import com.lorvirio.alarmmobile.android.feature.video.settings.model.VideoSettingsDeviceUiModel
import com.lorvirio.alarmmobile.android.permission.MultiVideoDebugPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.VideoSettingsBatteryStatusInAppPermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class VideoSettingsPresenterImpl(
    application: AlarmApplication?,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    videoSettingsDependencyProvider: VideoSettingsDependencyProvider
) : AlarmPresenterImpl<VideoSettingsView, VideoSettingsClient>(application, msaManager, requestProcessor),
    VideoSettingsPresenter {

    private val autoplayVideoHelper: AutoplayVideoHelper =
        videoSettingsDependencyProvider.provideAutoplayVideoHelper()
    private val multiVideoDebugPermissionsChecker: MultiVideoDebugPermissionsChecker =
        videoSettingsDependencyProvider.provideMultiVideoDebugPermissionsChecker()
    private val streamVideoToPanelPermissionsChecker: StreamVideoToPanelPermissionsChecker =
        videoSettingsDependencyProvider.provideStreamVideoToPanelPermissionsChecker()
    private val familiarObjectClassificationBetaPermissionsChecker: FamiliarObjectClassificationBetaPermissionsChecker =
        videoSettingsDependencyProvider.provideFamiliarObjectClassificationBetaPermissionsChecker()
    private val familiarFaceClassificationPermissionsChecker: FamiliarFaceClassificationPermissionsChecker =
        videoSettingsDependencyProvider.provideFamiliarFaceClassificationPermissionsChecker()
    private val videoSettingsBatteryStatusInAppPermissionsChecker: VideoSettingsBatteryStatusInAppPermissionsChecker =
        videoSettingsDependencyProvider.provideVideoSettingsBatteryStatusInAppPermissionsChecker()

    /**
     * Holds the previous installation result for comparison. It is null until the first result, so
     * every installed camera in that first result counts as newly installed.
     */
    private var lastCameraInstallationsResult: CameraInstallationsResult? = null

    /**
     * Starts with every entry hidden until onViewCreated computes the real flags. When no view is
     * attached, the setter keeps the value without showing it.
     */
    private var videoSettingsOverview =
        VideoSettingsOverview(false, false, false, false, false)
            set(value) {
                field = value
                view?.showSettings(value)
            }

    /**
     * Starts as Loading. A response can be assigned while the view is null, which is why
     * onViewCreated sends the current value again.
     */
    private var videoSettingsDevices: VideoSettingsDevices = VideoSettingsDevices.Loading
        set(value) {
            field = value
            view?.showVideoDevices(value)
        }

    /**
     * Maps device id to model, filled by handleGetVideoSettingsCameraListResponse. Entries are
     * added or overwritten but never removed here, so devices from earlier responses stay in the
     * cache.
     */
    private val videoSettingsDevicesCache = HashMap<Int, VideoSettingsDevice>()

    override fun onCreate() {
        super.onCreate()
        // Sends the request before the view exists, so the list can load in parallel; the answer
        // comes back through onUpdate.
        client?.doGetSimpleCameraListRequest()
    }

    override fun onViewCreated() {
        super.onViewCreated()

        // Recomputed each time a view is created, and assigning it calls showSettings. Recording
        // rules are always shown, while the other flags depend on permissions or cached data.
        videoSettingsOverview = VideoSettingsOverview(
            showAutoplay = autoplayVideoHelper.shouldShowAutoplayVideoSettings(mMsaManager),
            showRecordingRules = true,
            showStreamVideoToPanel = hasSufficientPermissions(streamVideoToPanelPermissionsChecker),
            showCameraGroups = shouldShowCameraGroups(),
            showFamiliarSubjectsButton = shouldShowFamiliarSubjectsButton()
        )

        // Sends the device state again, since any earlier assignment may have happened while no
        // view was attached.
        view?.showVideoDevices(videoSettingsDevices)
    }

    override fun createClient(): VideoSettingsClientImpl {
        return VideoSettingsClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    /**
     * Each click handler only forwards to a view navigation; with no view attached, the click is
     * dropped.
     */
    override fun onRecordingRulesClicked() {
        view?.navigateToRecordingRules()
    }

    override fun onStreamVideoToPanelClicked() {
        view?.navigateToStreamVideoToPanel()
    }

    override fun onAutoplayClicked() {
        view?.navigateToAutoplay()
    }

    override fun onCameraGroupsClicked() {
        view?.navigateToCameraGroups()
    }

    override fun onFamiliarSubjectsButtonClicked() {
        view?.navigateToFamiliarSubjectsWebView()
    }

    override fun onVideoDeviceClicked(position: Int) {
        // Looks up the cache by the given value; if no device is stored under it, nothing happens.
        videoSettingsDevicesCache[position]?.let {
            view?.navigateToDeviceOverview(it)
        }
    }

    override fun onAddDeviceClicked() {
        view?.navigateToAddDevice()
    }

    override fun onCameraInstallationResult(result: CameraInstallationsResult) {
        // Example: the last result had camera A installed and the new one has A and B installed. B
        // is not found as installed before, so the flag becomes true and the list is reloaded. If
        // A alone is installed again, the flag stays false and no request is sent. Once the
        // accumulator is true, `||` skips the lookup for the remaining cameras.
        val installedCameras = result.cameras.filter { it.isInstalled }
        if (installedCameras.isNotEmpty()) {
            // Reload the camera list when a camera is newly installed since the last result
            val cameraHadNoData =
                installedCameras.fold(false) { acc, camera ->
                    acc ||
                        lastCameraInstallationsResult?.cameras?.find { it.identifier == camera.identifier }?.isInstalled != true
                }
            if (cameraHadNoData) {
                client?.doGetSimpleCameraListRequest()
            }
        }
        // Stored even when no camera is installed, so the next comparison is always against the
        // latest result.
        lastCameraInstallationsResult = result
    }

    override fun onRefreshRequired() {
        // Rebuilds from the cached response without a network request; if nothing is cached, the
        // list is left unchanged.
        val response =
            mAlarmApplication.getCachedResponse(GetVideoSettingsCameraListResponse::class.java)

        response?.let {
            handleGetVideoSettingsCameraListResponse(it)
        }
    }

    /**
     * Needs both the multi-video permission and a non-empty cached camera list. A missing response
     * or a null list gives false.
     */
    private fun shouldShowCameraGroups(): Boolean {
        val hasMultiVideo =
            hasSufficientPermissions(multiVideoDebugPermissionsChecker)

        val getCameraListResponse =
            mAlarmApplication.getCachedResponse(GetCameraListResponse::class.java)
        val videoDevicesAvailable = getCameraListResponse?.cameraList?.isNotEmpty() == true

        return hasMultiVideo && videoDevicesAvailable
    }

    /**
     * Either familiar-subject permission is enough to show the button.
     */
    private fun shouldShowFamiliarSubjectsButton(): Boolean {
        return hasSufficientPermissions(
            familiarObjectClassificationBetaPermissionsChecker
        ) || hasSufficientPermissions(
            familiarFaceClassificationPermissionsChecker
        )
    }

    override fun <T : BaseResponse?> onUpdate(response: T, responseTag: Bundle?) {
        // Lets the base presenter handle the response first; only the video settings camera list
        // is handled here.
        super.onUpdate(response, responseTag)

        if (response is GetVideoSettingsCameraListResponse) {
            handleGetVideoSettingsCameraListResponse(response)
        }
    }

    private fun handleGetVideoSettingsCameraListResponse(
        getVideoSettingsCameraListResponse: GetVideoSettingsCameraListResponse
    ) {
        // The cache is filled inside the mapping, so models are stored under their ids as the UI
        // list is built. An empty camera list yields Empty rather than empty Content, and the
        // assignment pushes the result to the view.
        val cameras = getVideoSettingsCameraListResponse.cameras.map { it.toModel() }

        val videoSettingsDeviceUiModels = cameras.map {
            videoSettingsDevicesCache[it.id] = it
            it.toUiModel()
        }

        videoSettingsDevices =
            if (cameras.isNotEmpty()) VideoSettingsDevices.Content(videoSettingsDeviceUiModels)
            else VideoSettingsDevices.Empty
    }

    /**
     * The battery status stays null unless the user may view it and the device is battery powered.
     */
    private fun VideoSettingsDevice.toUiModel(): VideoSettingsDeviceUiModel {
        val batteryStatusUiModel =
            if (canViewBatteryStatus(this)) computeBatteryStatusUiModel(this) else null

        return VideoSettingsDeviceUiModel(
            id = this.id,
            name = this.name,
            imageUrl = this.smallImageUrl,
            batteryStatus = batteryStatusUiModel
        )
    }

    private fun canViewBatteryStatus(videoSettingsDevice: VideoSettingsDevice): Boolean {
        // Because `&&` short-circuits, the battery-powered check runs only when the permission is
        // granted.
        return hasSufficientPermissions(videoSettingsBatteryStatusInAppPermissionsChecker) &&
            BatteryPoweredVideoSettingsDeviceUtils.isBatteryPowered(videoSettingsDevice)
    }

    private fun computeBatteryStatusUiModel(
        videoSettingsDevice: VideoSettingsDevice
    ): BatteryStatusUiModel {
        // When no dashboard issues response is cached, an empty trouble list is passed, so the
        // status is computed with no trouble items.
        val response = mAlarmApplication.getCachedResponse(DashboardIssuesResponse::class.java)
        val troubleItems = response?.troubleItems ?: emptyList()

        return BatteryPoweredVideoSettingsDeviceUtils.computeBatteryStatusUiModel(
            videoSettingsDevice,
            troubleItems
        )
    }
}
