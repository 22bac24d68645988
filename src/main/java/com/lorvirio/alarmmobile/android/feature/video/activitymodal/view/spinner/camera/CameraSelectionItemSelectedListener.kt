/*
 * Callback that receives the identifier of the camera the user picks in the selection spinner.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.spinner.camera

import com.lorvirio.alarmmobile.android.videostreamer.Identifier

interface CameraSelectionItemSelectedListener {
    fun onCameraItemSelected(identifier: Identifier<String>)
}
