/*
 * Declares the presenter contract for a video device settings overview screen. It ties the
 * presenter to its view and client types through AlarmPresenter and also takes callbacks from the
 * camera-name and remove-device action sheets. Each other method is a no-argument, no-result entry
 * point for one user action.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter

import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.client.VideoSettingsDeviceOverviewClient
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.removedevice.RemoveDeviceActionSheetListener
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.setcameraname.SetCameraNameActionSheetListener
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.view.VideoSettingsDeviceOverviewView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface VideoSettingsDeviceOverviewPresenter :
    AlarmPresenter<VideoSettingsDeviceOverviewView, VideoSettingsDeviceOverviewClient>,
    SetCameraNameActionSheetListener,
    RemoveDeviceActionSheetListener {

    /**
     * Handlers for the device's name and its signal, battery and status details.
     */
    fun onEditCameraNameClicked()
    fun onOpenSignalStrengthClicked()
    fun onOpenBatteryStatusClicked()
    fun onOpenDeviceStatusClicked()

    /**
     * Handlers for device-level actions such as scheduling, removal and the connected recorder.
     */
    fun onOnboardScheduleClicked()
    fun onRemoveThisDeviceClicked()
    fun onDeviceNotSupportedAcknowledged()
    fun onConnectedRecorderClicked()

    /**
     * Handlers that open one settings category or report each.
     */
    fun onNetworkClicked()
    fun onGeneralClicked()
    fun onAudioClicked()
    fun onAlertsClicked()
    fun onLightsClicked()
    fun onVideoClicked()
    fun onRecordingRulesClicked()
    fun onViewUsageReportClicked()
    fun onSetupDoorbellCallNotificationClicked()
}
