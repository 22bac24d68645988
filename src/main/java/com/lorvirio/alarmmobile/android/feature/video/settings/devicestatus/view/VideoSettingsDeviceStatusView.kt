package com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.view

import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model.DeviceStatusHistoryState
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model.DeviceStatusUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.presenter.VideoSettingsDeviceStatusPresenter
import com.lorvirio.alarmmobile.android.feature.video.settings.model.NetworkInfoUiModel
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * The presenter uses this to fill the network, status and history sections and to open the history
 * info sheet or article. Each show call replaces the content of its section rather than appending
 * to it.
 */
interface VideoSettingsDeviceStatusView : AlarmView<VideoSettingsDeviceStatusPresenter> {

    /**
     * Populate the view with the [NetworkInfoUiModel] type.
     *
     * @param info The network information to be displayed.
     */
    fun showNetworkInfo(info: NetworkInfoUiModel)

    /**
     * Set the current device status.
     *
     * @param statusResource The current device status resource id.
     * @param deviceStatus The current device status.
     */
    fun showDeviceStatus(@StringRes statusResource: Int, deviceStatus: DeviceStatusUiModel)

    /**
     * Show the device status history.
     *
     * @param deviceStatusHistory The device status history as a [DeviceStatusHistoryState].
     */
    fun showHistory(deviceStatusHistory: DeviceStatusHistoryState)

    /**
     * Show the device status history info.
     */
    fun showHistoryInfo()

    /**
     * Open the provided [url] in a webview.
     *
     * @param url The URL that you wish to navigate to.
     */
    fun openHistoryInfoArticle(url: String)
}
