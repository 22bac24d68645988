/*
 * Drives the camera light view binding from CameraLightUiState values and stores the last applied
 * state in the container's tag. updateCameraLightState renders a state and then writes the tag.
 * The click listener reads that tag, so it reports the state currently on screen and ignores
 * clicks while Loading is shown. A container with no tag counts as Hidden in both functions.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.light

import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CameraLightViewBinding
import com.lorvirio.alarmmobile.core.util.BaseLogger

/**
 * onClick receives the state shown at the moment of the click, not the state the user wants next.
 */
fun CameraLightViewBinding.attachCameraLightListener(onClick: (currentLightState: CameraLightUiState) -> Unit) {
    cameraLightContainer.setOnClickListener {
        val currentCameraLightState =
            (it.tag as CameraLightUiState?) ?: CameraLightUiState.Hidden
        // Clicks during Loading are dropped without calling onClick.
        if (currentCameraLightState != CameraLightUiState.Visible.Loading) {
            onClick(currentCameraLightState)
        }
    }
}

fun CameraLightViewBinding.updateCameraLightState(state: CameraLightUiState) {
    val currentCameraLightState = (cameraLightContainer.tag as CameraLightUiState?) ?: CameraLightUiState.Hidden
    // Only a repeated Hidden is skipped; repeated Visible states are always redrawn. For example,
    // tag Hidden and state Hidden returns early, while tag LightTurnedOn and state LightTurnedOn
    // redraws. An untagged container given Hidden also returns early.
    if (currentCameraLightState == state && state !is CameraLightUiState.Visible) {
        BaseLogger.d("LightUiState is already $state or state is not CameraLightUiState.Visible, not updating UI")
        return
    }
    BaseLogger.d("Setting Camera Light State to $state")
    when (state) {
        is CameraLightUiState.Visible.LightTurnedOn -> showLightTurnedOn()
        is CameraLightUiState.Visible.LightTurnedOff -> showLightTurnedOff()
        is CameraLightUiState.Visible.Loading -> showLoading()
        else -> setContainerVisibility(false)
    }
    // The tag is written after rendering, and the click listener relies on it to know the current
    // state.
    cameraLightContainer.tag = state
}

private fun CameraLightViewBinding.setContainerVisibility(isVisible: Boolean) {
    cameraLightContainer.isVisible = isVisible
}

private fun CameraLightViewBinding.showLightTurnedOff() {
    updateCameraButtonBackgroundAndImage(
        ContextCompat.getDrawable(root.context, R.drawable.background_camera_button),
        ContextCompat.getDrawable(root.context, R.drawable.icn_light_off)
    )
    showLightButton()
}

private fun CameraLightViewBinding.showLightTurnedOn() {
    updateCameraButtonBackgroundAndImage(
        ContextCompat.getDrawable(root.context, R.drawable.background_camera_light_button_pressed),
        ContextCompat.getDrawable(root.context, R.drawable.icn_light_on)
    )
    showLightButton()
}

/**
 * Changes only the button and the spinner; container visibility and background stay as they were.
 */
private fun CameraLightViewBinding.showLoading() {
    cameraLightButton.isGone = true
    cameraLightProgressBar.isVisible = true
}

/**
 * Makes sure the container is shown, which covers a switch from Hidden straight to on or off.
 */
private fun CameraLightViewBinding.showLightButton() {
    setContainerVisibility(true)
    cameraLightButton.isVisible = true
    cameraLightProgressBar.isGone = true
}

private fun CameraLightViewBinding.updateCameraButtonBackgroundAndImage(
    backgroundDrawable: Drawable?,
    imageDrawable: Drawable?
) {
    cameraLightContainer.background = backgroundDrawable
    cameraLightButton.setImageDrawable(imageDrawable)
}
