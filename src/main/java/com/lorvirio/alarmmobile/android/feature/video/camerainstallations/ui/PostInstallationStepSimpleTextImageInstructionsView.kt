/*
 * View contract for the instructions step: on top of the shared step and text-image calls, it adds
 * the header, list, button and doorbell-selection navigation calls that the presenter invokes.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PostInstallationSimpleTextImageInstructionsPresenter

interface PostInstallationStepSimpleTextImageInstructionsView :
    BasePostInstallationStepView<PostInstallationSimpleTextImageInstructionsPresenter>,
    BasePostInstallationStepSimpleTextImageView {
    fun setInstructionsHeader(instructionsHeader: String)
    fun setInstructions(instructions: List<String>)
    fun setButton(buttonTitle: String)
    fun launchSelectDoorbellPage()
}
