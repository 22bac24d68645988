/*
 * Answers whether the user may view recorded clips by asking the permissions manager for read
 * access on VIEW_CLIPS_FROM_NVR.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * Checks for read permission on VIEW_CLIPS_FROM_NVR.
 */
class ViewSvrClipsReadPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Only this one read check decides the result; no feature flag is consulted.
        return permissionsManager.hasReadPermissions(PermissionEnum.VIEW_CLIPS_FROM_NVR)
    }
}
