/*
 * Model for the group-name row, whose presentableType is the GROUP_NAME layout id so the adapter
 * can tell it apart from camera rows.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.commonui.presentable.UpdatablePresentable

data class SaveCameraGroupNamePresentable(
    val cameraGroup: CameraGroupItem
) : UpdatablePresentable {
    val layoutId: Int
        get() = SaveCameraGroupRowTypes.GROUP_NAME.layoutId

    override val presentableType: Int
        get() = layoutId
}
