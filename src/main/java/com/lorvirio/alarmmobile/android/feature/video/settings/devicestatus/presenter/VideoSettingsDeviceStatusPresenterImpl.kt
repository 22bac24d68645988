/*
 * Holds the device status screen's state for one device and pushes it to the view. Network info
 * and status are seeded at construction from the device model and the settings cache, while
 * history starts as loading. onStart asks the client for the history and redraws all three.
 * Results arrive in onUpdate, which drops responses tagged with another device ID and sends each
 * type to a setter that stores the value and shows it. A failed status request turns the status
 * into an error.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.video.settings.VideoSettingsCache
import com.lorvirio.alarmmobile.android.feature.video.settings.VideoSettingsCacheImpl
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.webservice.response.GetNetworkInfoResponse
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.client.VideoSettingsDeviceStatusClient
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.client.VideoSettingsDeviceStatusClientImpl
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model.DeviceStatus
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model.DeviceStatusHistoryItemUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model.DeviceStatusHistoryState
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model.DeviceStatusUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.view.VideoSettingsDeviceStatusView
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.webservice.GetDeviceStatusHistoryResponse
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.webservice.GetDeviceStatusRequest
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.webservice.GetDeviceStatusResponse
import com.lorvirio.alarmmobile.android.feature.video.settings.model.NetworkInfoUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.model.VideoSettingsDevice
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class VideoSettingsDeviceStatusPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val device: VideoSettingsDevice,
    private val cache: VideoSettingsCache,
) : AlarmPresenterImpl<VideoSettingsDeviceStatusView, VideoSettingsDeviceStatusClient>(application, msaManager, requestProcessor), VideoSettingsDeviceStatusPresenter {

    /**
     * Properties initialise in declaration order, so the constructor's device and cache are
     * already set when these helpers run.
     */
    private var networkInfo = createNetworkInfo()
    private var deviceStatus = getCachedDeviceStatusResponse()
    /**
     * History is not read from the cache; it stays loading until a history response arrives.
     */
    private var historyState: DeviceStatusHistoryState = DeviceStatusHistoryState.Loading

    /**
     * Each setter stores the value before showing it, so onStart can redraw it after the view
     * reattaches; the view call is skipped while no view is attached.
     */
    private fun setNetworkInfo(networkInfo: NetworkInfoUiModel) {
        this.networkInfo = networkInfo

        view?.showNetworkInfo(networkInfo)
    }

    private fun setDeviceStatus(deviceStatus: DeviceStatusUiModel) {
        this.deviceStatus = deviceStatus

        view?.showDeviceStatus(device.id, deviceStatus)
    }

    private fun setHistoryState(historyState: DeviceStatusHistoryState) {
        this.historyState = historyState

        view?.showHistory(historyState)
    }

    override fun createClient(): VideoSettingsDeviceStatusClient {
        return VideoSettingsDeviceStatusClientImpl(mAlarmApplication, mRequestProcessor, this, VideoSettingsCacheImpl)
    }

    override fun onStart() {
        super.onStart()

        // History is requested on every start, while the stored values are shown immediately and
        // replaced when responses come in.
        client?.getDeviceStatusHistory(device.id)

        view?.apply {
            showNetworkInfo(networkInfo)
            showDeviceStatus(device.id, deviceStatus)
            showHistory(historyState)
        }
    }

    override fun onRequestDeviceStatusClicked() {
        client?.getDeviceStatus(device.id)
        // Keeps the previous last-update text in the loading state, so the user still sees when
        // the status was last known; the result later arrives through onUpdate or onRequestFailed.
        setDeviceStatus(DeviceStatusUiModel.Loading(deviceStatus.lastUpdate))
    }

    override fun onHistoryInfoClicked() {
        view?.showHistoryInfo()
    }

    override fun onLearnMoreClicked() {
        view?.openHistoryInfoArticle("https://answers.vendor.example/Customer/Website_and_App/Video/Video_Settings/How_do_I_use_the_Device_Status_History")
    }

    /**
     * An error entry maps to the error state and a success entry to content with a formatted time;
     * anything else, such as no cached entry, becomes loading with no previous update.
     */
    private fun getCachedDeviceStatusResponse() = when (val cachedDeviceStatus = cache.getDeviceStatus(device.id)) {
        is VideoSettingsCache.Entry.Error -> DeviceStatusUiModel.Error

        is VideoSettingsCache.Entry.Success -> cachedDeviceStatus.data.toUiModel()

        else -> DeviceStatusUiModel.Loading(null)
    }

    private fun createNetworkInfo(): NetworkInfoUiModel {
        val networkInfo = device.networkInfo

        return NetworkInfoUiModel.fromModel(device.name, networkInfo)
    }

    /**
     * Supplies a 12-hour and a 24-hour pattern, both with seconds and time zone, and
     * AlarmDateUtils chooses between them.
     */
    private fun formatDateTime(timestampMs: Long): String {
        return AlarmDateUtils.formatDateTime(
            mAlarmApplication.context,
            "M/d/yyyy hh:mm:ss a (z)",
            "M/d/yyyy HH:mm:ss (z)",
            timestampMs
        )
    }

    override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle?) {
        // device ID specified in the bundle, ignore if it's not for the current device
        if (bundle != null && bundle.containsKey("deviceId")) {
            // A -1 result, missing or explicit, is treated as untagged and still processed. For
            // example, a bundle deviceId of 7 while device.id is 5 returns early.
            val deviceId = bundle.getInt("deviceId", -1)

            if (deviceId != -1 && deviceId != device.id) {
                return
            }
        }

        // Response types not listed here are ignored.
        when (response) {
            is GetNetworkInfoResponse -> setNetworkInfo(response.toModel().let { NetworkInfoUiModel.fromModel(device.name, it) })
            is GetDeviceStatusResponse -> setDeviceStatus(response.toModel().toUiModel())
            is GetDeviceStatusHistoryResponse -> onHistoryReceived(response)
        }
    }

    override fun <T : BaseRequest<*>> onRequestFailed(request: T, e: HttpException?) {
        super.onRequestFailed(request, e)

        // Only status request failures change the screen; a failed history request leaves history
        // showing loading.
        if (request is GetDeviceStatusRequest) {
            setDeviceStatus(DeviceStatusUiModel.Error)
        }
    }

    /**
     * Declared as a member extension so it can reach formatDateTime; the online flag is copied and
     * the UTC timestamp becomes display text.
     */
    private fun DeviceStatus.toUiModel() =
        DeviceStatusUiModel.Content(
            DeviceStatusUiModel.Update(
                this.isOnline,
                formatDateTime(lastUpdatedUtcTimestamp)
            )
        )

    private fun onHistoryReceived(response: GetDeviceStatusHistoryResponse) {
        // Items keep the order the response gives them, and an empty list still yields a content
        // state with no items rather than an error.
        val items = response.historyItems
            .map { item -> item.toModel() }
            .map {
                DeviceStatusHistoryItemUiModel(
                    formatDateTime(it.utcTimestamp),
                    it.isOnline
                )
            }

        val fetchedHistoryState = DeviceStatusHistoryState.Content(items)

        setHistoryState(fetchedHistoryState)
    }

    companion object
}
