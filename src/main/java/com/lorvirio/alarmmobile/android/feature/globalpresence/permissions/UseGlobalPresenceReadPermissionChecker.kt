package com.lorvirio.alarmmobile.android.feature.globalpresence.permissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * Implementation of the PermissionChecker interface for the global presence
 */
class UseGlobalPresenceReadPermissionChecker : PermissionsChecker {

    /**
     * Checks if the user has enough permission to use the global presence.
     * @param permissionsManager - object that has the current permission state
     * @return true if they have permission, otherwise false
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Only read access to USE_GLOBAL_PRESENCE is required, so a user without write access
        // still passes.
        return permissionsManager.hasReadPermissions(PermissionEnum.USE_GLOBAL_PRESENCE)
    }
}
