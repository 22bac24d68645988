/*
 * Puts the camera installation header into a connecting state: resource strings replace the title
 * and description, and the loading spinner is shown.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util

import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CameraInstallationsHeaderBinding

/**
 * Update the header binding to put in a loading state
 */
fun CameraInstallationsHeaderBinding.showConnectingPage() {
    cameraInstallationsHeaderTitle.text = root.context.getString(R.string.camera_installations_connecting_camera)
    cameraInstallationsHeaderDesc.text = root.context.getString(R.string.camera_installations_few_moments_desc)
    // Nothing here hides the spinner again.
    cameraInstallationsHeaderLoadingSpinner.visibility = View.VISIBLE
}
