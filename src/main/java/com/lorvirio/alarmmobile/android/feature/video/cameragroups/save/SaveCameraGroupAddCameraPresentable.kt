/*
 * A singleton row model for the add-cameras row. Its presentable type is that row type's layout
 * id.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import com.lorvirio.alarmmobile.commonui.presentable.UpdatablePresentable

internal object SaveCameraGroupAddCameraPresentable : UpdatablePresentable {
    override val presentableType: Int get() {
        return layoutId
    }

    val layoutId: Int
        get() = SaveCameraGroupRowTypes.ADD_CAMERAS.layoutId
}
