/*
 * Holds one camera group's id, name, integer type, camera IDs and order, all mutable.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.model

/**
 * Every property has a default, so the group can be built with no arguments.
 */
data class CameraGroupItem(
    var id: Long = 0L,
    var name: String = "",
    var groupType: Int = 0,
    var cameraIds: List<CameraId> = emptyList(),
    var order: Int = 0
)
