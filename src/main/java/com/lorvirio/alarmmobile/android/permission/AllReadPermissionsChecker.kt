package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * Fails if any permission fails, suitable for use to disable some
 * piece of functionality which requires multiple permissions.
 */
open class AllReadPermissionsChecker(
    private vararg val permissions: PermissionEnum
) : PermissionsChecker {

    /**
     * With no permissions given, the loop never runs and the check passes.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        for (pe in permissions) {
            // Returns at the first missing read permission; later entries are not queried.
            if (!permissionsManager.hasReadPermissions(pe)) {
                return false
            }
        }
        return true
    }
}
