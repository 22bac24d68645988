package com.lorvirio.alarmmobile.android.feature.locks.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * Checks whether the provided [PermissionsManager] allows viewing the locks in the app.
 */
class LocksInAppReadPermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.LOCKS_IN_APP)
    }
}
