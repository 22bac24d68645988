/*
 * Declares what the video settings presenter can ask its view to do. Two calls display data, the
 * device list and the settings overview. Each remaining call opens one follow-up destination.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.main.view

import com.lorvirio.alarmmobile.android.feature.video.settings.main.model.VideoSettingsDevices
import com.lorvirio.alarmmobile.android.feature.video.settings.main.model.VideoSettingsOverview
import com.lorvirio.alarmmobile.android.feature.video.settings.main.presenter.VideoSettingsPresenter
import com.lorvirio.alarmmobile.android.feature.video.settings.model.VideoSettingsDevice
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface VideoSettingsView : AlarmView<VideoSettingsPresenter> {
    fun showVideoDevices(devices: VideoSettingsDevices)
    fun showSettings(overview: VideoSettingsOverview)
    /**
     * Only this navigation call takes an argument, the chosen device, so the destination opens on
     * that device.
     */
    fun navigateToDeviceOverview(device: VideoSettingsDevice)
    fun navigateToAddDevice()
    fun navigateToAutoplay()
    fun navigateToStreamVideoToPanel()
    fun navigateToCameraGroups()
    fun navigateToRecordingRules()
    fun navigateToFamiliarSubjectsWebView()
}
