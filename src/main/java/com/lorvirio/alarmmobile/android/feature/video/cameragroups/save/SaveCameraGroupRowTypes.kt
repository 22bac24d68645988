/*
 * Maps each kind of save-screen row to the layout resource used to draw it.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import com.lorvirio.alarmmobile.android.R

enum class SaveCameraGroupRowTypes(val layoutId: Int) {
    GROUP_NAME(R.layout.save_camera_group_name),
    ADD_CAMERAS(R.layout.save_camera_group_add_cameras),
    ALL_CAMERAS(R.layout.save_camera_all_cameras),
    ITEM(R.layout.save_camera_group_item)
}
