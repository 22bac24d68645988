/*
 * Lists the screen operations that the peek-in step presenter drives: the header text, the camera
 * name and image, the embedded live video, and the signal strength card with its request button.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PostInstallationStepPeekInPresenter
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrengthUiModel

interface PostInstallationStepPeekInView : BasePostInstallationStepView<PostInstallationStepPeekInPresenter> {

    fun setSingleStepCameraHeaderDesc()

    fun setMultiStepCameraHeaderDesc()

    fun setDoorbellCameraHeaderDesc()

    fun setCameraName(cameraName: String)

    fun showCameraImage(imageUrl: String)

    /**
     * The fragment adds the live video once per view; repeat calls leave the existing video in
     * place.
     */
    fun createLiveVideoCard(macAddress: String)

    fun showSignalStrength(position: Int, signalStrength: SignalStrengthUiModel)

    fun showErrorSignalStrength(position: Int, signalStrength: SignalStrengthUiModel)

    fun changeRequestSignalStrengthButtonEnableState(enabled: Boolean)

    fun onChangeSignalStrengthCardVisibility(visibility: Int)
}
