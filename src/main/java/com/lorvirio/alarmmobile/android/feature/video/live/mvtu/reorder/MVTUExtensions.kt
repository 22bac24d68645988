/*
 * Turns camera group models into flat reorder models and narrows a group list by filter settings.
 * A selected group wins over a selected-camera list, and with neither the list comes back
 * unchanged.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.reorder

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraId
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model.FilterCameraSettings

/**
 * The thumbnail URL is kept only when the live-frame check passes, otherwise it is null.
 */
internal fun CameraMemberModel.toMVTUReorderCameraMemberModel(): MVTUReorderCameraMemberModel {
    return MVTUReorderCameraMemberModel(
        mac = macAddress,
        description = cameraDescription,
        thumbnailUrl = if (hasLiveVideoFrameThumbnailUrl()) liveVideoFrameThumbnailUrl else null,
        cameraId = CameraId(deviceId, unitId),
    )
}

internal fun List<CameraGroupModel>.toMVTUReorderCameraMemberModelList(): List<MVTUReorderCameraMemberModel> {
    return this
        .flatMap {
            it.allMembers
        }
        .map {
            it.toMVTUReorderCameraMemberModel()
        }
}

internal fun List<CameraGroupModel>.filterBasedOnSelection(filters: FilterCameraSettings): List<CameraGroupModel> {
    val selectedGroup = filters.selectedGroup
    return if (selectedGroup != null) {
        // Each group is keyed by its single member's camera id; if two groups share an id,
        // associateBy keeps the later one.
        val cameraIdToGroupMap = associateBy {
            CameraId(it.singleMember.deviceId, it.singleMember.unitId)
        }

        // The result follows the selected group's camera order and drops ids with no group, e.g.
        // cameras [B, X, A] against groups A and B gives [B, A].
        selectedGroup.cameras.mapNotNull {
            cameraIdToGroupMap[it]
        }
    } else if (filters.selectedCameras?.isNotEmpty() == true) {
        val selectedCameras = filters.selectedCameras
        this.filter {
            // Keeps a group when any selected camera matches its single member's id, preserving
            // input order.
            selectedCameras.firstOrNull { mvtuCamera ->
                mvtuCamera.cameraId == CameraId(it.singleMember.deviceId, it.singleMember.unitId)
            } != null
        }
    } else {
        this
    }
}
