/*
 * Defines the presenter contract for the device status screen. It ties a device status view to its
 * client, reacts to two user taps, and also handles callbacks from the history info action sheet.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.presenter

import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.client.VideoSettingsDeviceStatusClient
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.historyinfo.DeviceStatusHistoryInfoActionSheetListener
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.view.VideoSettingsDeviceStatusView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface VideoSettingsDeviceStatusPresenter : AlarmPresenter<VideoSettingsDeviceStatusView, VideoSettingsDeviceStatusClient>, DeviceStatusHistoryInfoActionSheetListener {
    fun onRequestDeviceStatusClicked()

    fun onHistoryInfoClicked()
}
