/*
 * Grants doorbell camera viewing when the permissions manager reports read permission on
 * USE_DOORBELL_CAMERA.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class DoorbellReadPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Only read is checked; DoorbellWritePermissionChecker tests write on the same value.
        return permissionsManager.hasReadPermissions(PermissionEnum.USE_DOORBELL_CAMERA)
    }
}
