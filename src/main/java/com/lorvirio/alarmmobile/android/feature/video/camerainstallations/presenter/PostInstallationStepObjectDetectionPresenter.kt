/*
 * Presenter contract for the object detection post-install step; it adds a handler for creating a
 * recording schedule.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepObjectDetectionView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

interface PostInstallationStepObjectDetectionPresenter : BasePostInstallationStepPresenter<PostInstallationStepObjectDetectionView, AlarmNoClient> {
    fun onCreateRecordingScheduleClick()
}
