/*
 * Answers whether the user has write access on VIEW_CLIPS_FROM_NVR, handing the whole decision to
 * the permissions manager.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * Checks for write permission on VIEW_CLIPS_FROM_NVR.
 */
class ViewSvrClipsWritePermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // The read checker for this entry calls hasReadPermissions instead of this method.
        return permissionsManager.hasWritePermissions(PermissionEnum.VIEW_CLIPS_FROM_NVR)
    }
}
