package com.lorvirio.alarmmobile.android.feature.locks.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * Checks whether the provided [PermissionsManager] allows locking and unlocking from the app.
 */
class LocksInAppWritePermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.LOCKS_IN_APP)
    }
}
