/*
 * Defines the contract between the video settings screen and its presenter. The click callbacks
 * each lead to a navigation on the view. onCameraInstallationResult and onRefreshRequired feed the
 * device list: the first may trigger a new camera list request, and the second rebuilds the list
 * from a cached response.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.main.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraInstallationsResult
import com.lorvirio.alarmmobile.android.feature.video.settings.main.client.VideoSettingsClient
import com.lorvirio.alarmmobile.android.feature.video.settings.main.view.VideoSettingsView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface VideoSettingsPresenter : AlarmPresenter<VideoSettingsView, VideoSettingsClient> {
    fun onRecordingRulesClicked()
    fun onStreamVideoToPanelClicked()
    fun onAutoplayClicked()
    fun onCameraGroupsClicked()
    fun onFamiliarSubjectsButtonClicked()
    fun onVideoDeviceClicked(position: Int)
    fun onAddDeviceClicked()
    fun onCameraInstallationResult(result: CameraInstallationsResult)
    fun onRefreshRequired()
}
