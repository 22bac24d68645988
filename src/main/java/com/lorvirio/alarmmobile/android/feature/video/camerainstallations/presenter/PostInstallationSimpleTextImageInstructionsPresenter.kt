/*
 * Presenter contract for a post-install step showing text and image instructions; it adds a
 * handler for the step's one button.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepSimpleTextImageInstructionsView
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

interface PostInstallationSimpleTextImageInstructionsPresenter :
    BasePostInstallationStepPresenter<PostInstallationStepSimpleTextImageInstructionsView, AlarmNoClient> {
    fun onPostInstallStepButtonClicked()
}
