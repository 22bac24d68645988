package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util

import android.view.View
import com.lorvirio.alarmmobile.android.databinding.CameraNameCardBinding
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel
import com.bumptech.glide.Glide

/**
 * Update the name card binding with relevant camera information
 *
 * @param installableModel - The model that contains the model name and image
 * @param givenName - The given name for the camera
 */
fun CameraNameCardBinding.updateConnectionPage(installableModel: InstallableModel, givenName: String) {
    cameraNameCardEditText.apply {
        setText(givenName)
        // A null key listener makes the field read-only. The given name stays visible but cannot
        // be edited on this page.
        keyListener = null
        visibility = View.VISIBLE
    }

    // Glide loads the model image asynchronously, tied to the root view's context.
    Glide.with(root.context).load(installableModel.imageUrl).into(cameraNameCardImage)
    cameraNameCardImageLabel.apply {
        text = installableModel.modelName
        visibility = View.VISIBLE
    }
}
