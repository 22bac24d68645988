/*
 * Wraps one camera group for a row of the manage list, with mutable edit-mode and selection flags
 * alongside it, and reports the row layout id as its presentable type.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.manage

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.commonui.presentable.UpdatablePresentable

data class ManageCameraGroupsPresentable(var cameraGroup: CameraGroupItem,
                                         var isEditMode: Boolean = false,
                                         var isSelected: Boolean = false) : UpdatablePresentable {

    override val presentableType: Int get() {
        return R.layout.camera_groups_manage_item
    }

    /**
     * Groups whose groupType equals 1 cannot be selected; every other type can.
     */
    fun isSelectable(): Boolean {
        return cameraGroup.groupType != 1
    }
}
