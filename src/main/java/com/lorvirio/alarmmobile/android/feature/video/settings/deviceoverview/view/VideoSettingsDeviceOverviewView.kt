/*
 * Declares what a device overview screen must do for its presenter, which is bound through the
 * AlarmView type argument. The presenter drives it with three kinds of call. Show methods hand it
 * ready-made UI models to render. Open methods ask it to move to another settings screen. Set and
 * Visibility methods switch loading state, progress dialogs and optional rows on or off. Every
 * method returns Unit, so the view reports nothing back through these calls.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.view

import com.lorvirio.alarmmobile.android.feature.video.settings.batterystatus.model.BatteryStatusUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.DeviceOverviewAutomation
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.DeviceOverviewDeviceDetails
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.DeviceOverviewSettings
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.presenter.VideoSettingsDeviceOverviewPresenter
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model.DeviceStatusUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.model.VideoSettingsDevice
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrengthUiModel
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface VideoSettingsDeviceOverviewView : AlarmView<VideoSettingsDeviceOverviewPresenter> {
    fun showCameraDetails(uccDeviceId: Int, deviceDetailsUiModel: DeviceOverviewDeviceDetails)
    fun showAutomation(automationSettingsUiModel: DeviceOverviewAutomation)
    /**
     * hideAutomation takes no argument, so clearing automation content is a separate call rather
     * than passing an empty model to showAutomation.
     */
    fun hideAutomation()
    fun showSettings(settings: DeviceOverviewSettings)
    fun setLoading(isLoading: Boolean)
    fun openRecordingRulesCloud()
    /**
     * recorderDeviceId is always required, but channel may be null.
     */
    fun openConnectedRecorder(recorderDeviceId: Int, channel: Int?)
    fun openVideoSettings(uccDeviceId: Int)
    /**
     * Battery status, device status and signal strength each come as an open and show pair. The
     * show call takes an id plus a UI model, while openDeviceStatusView and openSignalStrengthView
     * take the whole VideoSettingsDevice instead of an id.
     */
    fun openBatteryStatusView(uccDeviceId: Int)
    fun showBatteryStatus(uccDeviceId: Int, uiModel: BatteryStatusUiModel)    
    fun openNetworkSettings(uccDeviceId: Int)
    fun showSignalStrength(uccDeviceId: Int, uiModel: SignalStrengthUiModel)
    fun openAlertsSettings(uccDeviceId: Int)
    fun openLightsSettingsOverview(uccDeviceId: Int)
    fun showDeviceNotSupportedMessage()
    fun openDoorbellCallNotification()
    fun openUsageReport(uccDeviceId: Int)
    fun openLightsSettings(uccDeviceId: Int)
    fun openDeviceStatusView(device: VideoSettingsDevice)
    fun showDeviceStatus(uccDeviceId: Int, uiModel: DeviceStatusUiModel)    
    fun openSignalStrengthView(device: VideoSettingsDevice)
    fun openAudioSettings(uccDeviceId: Int)
    fun openGeneralSettings(uccDeviceId: Int)
    /**
     * Asking for confirmation and showing removal progress are separate calls. A progress dialog
     * set visible with true stays until a later call passes false.
     */
    fun showConfirmRemoveDevicePrompt()
    fun setRemovingProgressDialogVisibility(isVisible: Boolean)
    fun finish()
    fun setRequiresRefresh()
    fun setViewUsageReportVisibility(isVisible: Boolean)
    /**
     * The dialog starts from the current name it is given. There are two locked-name alerts, one
     * plain and one that also shows a support phone number.
     */
    fun showEditCameraNameDialog(currentCameraName: String)
    fun setRenamingProgressDialogVisibility(isVisible: Boolean)
    fun showCameraNameLockedAlert()
    fun showCameraNameLockedAlertWithSupportPhoneNumber(supportPhoneNumber: String)
    fun showFailedMessage()
    fun clearRefreshing()
    fun setRemoveDeviceVisibility(isVisible: Boolean)
    /**
     * Takes deviceId, where the other device-specific calls take uccDeviceId or a
     * VideoSettingsDevice.
     */
    fun openOnboardSchedule(deviceId: Int)
}
