package com.lorvirio.alarmmobile.android.feature.activityhistory.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * Checker for Video Analytics permission
 * This checker ensures that the user has the required write permissions for Video Analytics features.
 */
class VideoAnalyticsPermissionChecker : PermissionsChecker {
    /**
     * Checks if the user has sufficient permissions to use Video Analytics features.
     * @param permissionsManager The permissions manager to check against
     * @return true if Video Analytics permissions are available, false otherwise
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Write permission is required here, not read; a user with read-only Video Analytics
        // access gets false.
        return permissionsManager.hasWritePermissions(PermissionEnum.VIDEO_ANALYTICS)
    }
}
