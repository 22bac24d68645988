package com.lorvirio.alarmmobile.android.feature.security.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * Checks whether the provided [PermissionsManager] contains sufficient permissions
 * for remote arming features.
 */
class ArmingWritePermissionChecker : PermissionsChecker {

    /**
     * Only write access to REMOTE_ARMING is checked; read access alone returns false here.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.REMOTE_ARMING)
    }

}
