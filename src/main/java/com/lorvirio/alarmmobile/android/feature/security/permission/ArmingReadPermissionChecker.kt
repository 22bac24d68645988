package com.lorvirio.alarmmobile.android.feature.security.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * Checks whether the provided [PermissionsManager] contains sufficient permissions
 * for remote arming features.
 */
class ArmingReadPermissionChecker : PermissionsChecker {

    /**
     * Only read access to REMOTE_ARMING is checked; write access is checked separately by
     * ArmingWritePermissionChecker.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.REMOTE_ARMING)
    }

}
