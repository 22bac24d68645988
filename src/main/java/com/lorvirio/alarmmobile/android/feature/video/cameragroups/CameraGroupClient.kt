/*
 * Contract for sending camera group update and create requests; only creation takes an optional
 * Bundle of recovery state.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem

interface CameraGroupClient {
    fun sendUpdateCameraGroupRequest(cameraGroupItem: CameraGroupItem)

    fun sendCreateCameraGroupRequest(cameraGroupItem: CameraGroupItem, recoveryState: Bundle?)
}
