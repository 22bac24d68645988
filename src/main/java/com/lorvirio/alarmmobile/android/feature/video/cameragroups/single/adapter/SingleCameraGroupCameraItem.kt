package com.lorvirio.alarmmobile.android.feature.video.cameragroups.single.adapter

import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum

/**
 * One camera row of a camera group: the name shown and whether it is a camera or a doorbell.
 */
data class SingleCameraGroupCameraItem(
    val name: String,
    val type: VideoViewHolderTypeEnum
)
