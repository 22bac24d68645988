/*
 * Answers whether the user may view footage from SD by asking the permissions manager for read
 * access on a single permission entry.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * Checks for read permission on VIEW_FOOTAGE_FROM_SD.
 */
class ViewFootageFromSdReadPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Only this one read check decides the result; no feature flag is consulted.
        return permissionsManager.hasReadPermissions(PermissionEnum.VIEW_FOOTAGE_FROM_SD)
    }
}
