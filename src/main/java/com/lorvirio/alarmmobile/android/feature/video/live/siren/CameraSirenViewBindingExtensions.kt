/*
 * Draws a SirenUiState onto the siren button binding and reports it back when the button is
 * tapped. updateSirenState sets the icon, progress bar, label and background for each state, then
 * stores the state in the container's tag. attachSirenListener reads that tag on each click and
 * passes it to the callback, so the callback sees the last stored state. Enabled and Disabled only
 * show or hide the container and are never stored, so they do not replace the remembered button
 * state.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.siren

import android.view.View

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CameraSirenViewBinding

fun CameraSirenViewBinding.attachSirenListener(onClick: (SirenUiState) -> Unit) {
    containerCameraSiren.setOnClickListener { v ->
        val uiState = (v.tag as SirenUiState?)
            ?: SirenUiState.Inactive(true)
        onClick(uiState)
    }
}

/**
 * The two background parameters let callers restyle the button; pending start uses the inactive
 * background and pending stop uses the active one.
 */
fun CameraSirenViewBinding.updateSirenState(
    sirenUiState: SirenUiState,
    inactiveBackgroundDrawable: Int = R.drawable.background_camera_button,
    activeBackgroundDrawable: Int = R.drawable.background_siren_button_shape_red
) {
    when (sirenUiState) {
        is SirenUiState.Inactive -> {
            // When showButton is false nothing is redrawn and the previous look stays, but the
            // state is still saved in the tag below.
            if (sirenUiState.showButton) showInactiveState(inactiveBackgroundDrawable)
        }

        is SirenUiState.Active -> {
            if (sirenUiState.showButton)
                showActiveState(
                    sirenUiState.isCompact,
                    activeBackgroundDrawable
                )
        }

        is SirenUiState.PendingStart ->
            showPendingState(
                sirenUiState.isCompact,
                inactiveBackgroundDrawable
            )

        is SirenUiState.PendingStop ->
            showPendingStop(
                sirenUiState.isCompact,
                activeBackgroundDrawable
            )

        is SirenUiState.Disabled -> setContainerVisibility(false)

        is SirenUiState.Enabled -> setContainerVisibility(true)
    }

    // Enabled and Disabled are singletons, so != compares them by identity. Example: Active, then
    // Disabled, then Enabled leaves Active in the tag, and a click reports Active.
    if (sirenUiState != SirenUiState.Enabled && sirenUiState != SirenUiState.Disabled) {
        containerCameraSiren.tag = sirenUiState
    }
}

private fun CameraSirenViewBinding.setContainerVisibility(visible: Boolean) {
    containerCameraSiren.visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * The label is hidden here but its colour is still reset to black.
 */
private fun CameraSirenViewBinding.showInactiveState(backgroundDrawable: Int) {
    ivCameraSiren.visibility = View.VISIBLE
    pbCameraSiren.visibility = View.GONE
    tvCameraSirenInfo.visibility = View.GONE
    tvCameraSirenInfo.setTextColor(ContextCompat.getColor(root.context, R.color.black))

    containerCameraSiren.background = ContextCompat.getDrawable(root.context, backgroundDrawable)
}

private fun CameraSirenViewBinding.showPendingState(
    isCompact: Boolean,
    backgroundDrawable: Int
) {
    ivCameraSiren.visibility = View.GONE
    pbCameraSiren.visibility = View.VISIBLE
    tvCameraSirenInfo.run {
        setText(R.string.live_video_siren_pending)
        // Compact layouts hide the label and leave only the progress bar.
        visibility = if (isCompact) View.GONE else View.VISIBLE
        setTextColor(ContextCompat.getColor(root.context, R.color.black))
    }

    containerCameraSiren.background = ContextCompat.getDrawable(root.context, backgroundDrawable)
}

private fun CameraSirenViewBinding.showActiveState(
    isCompact: Boolean,
    backgroundDrawable: Int
) {
    // The active look shows the icon with white text, while pending stop swaps the icon for the
    // progress bar.
    ivCameraSiren.visibility = View.VISIBLE
    pbCameraSiren.visibility = View.GONE
    tvCameraSirenInfo.run {
        setText(R.string.live_video_siren_active)
        visibility = if (isCompact) View.GONE else View.VISIBLE
        setTextColor(ContextCompat.getColor(root.context, R.color.white))
    }

    containerCameraSiren.background = ContextCompat.getDrawable(root.context, backgroundDrawable)
}

private fun CameraSirenViewBinding.showPendingStop(
    isCompact: Boolean,
    backgroundDrawable: Int
) {
    ivCameraSiren.visibility = View.GONE
    pbCameraSiren.visibility = View.VISIBLE
    tvCameraSirenInfo.run {
        setText(R.string.live_video_siren_pending_stop)
        visibility = if (isCompact) View.GONE else View.VISIBLE
        setTextColor(ContextCompat.getColor(root.context, R.color.white))
    }

    containerCameraSiren.background = ContextCompat.getDrawable(root.context, backgroundDrawable)
}
