/*
 * Answers whether the user has write access on the SD footage permission, handing the whole
 * decision to the permissions manager.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * Checks for write permission on VIEW_FOOTAGE_FROM_SD.
 */
class ViewFootageFromSdWritePermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // The read checker for this entry calls hasReadPermissions instead of this method.
        return permissionsManager.hasWritePermissions(PermissionEnum.VIEW_FOOTAGE_FROM_SD)
    }
}
