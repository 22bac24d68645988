/*
 * Grants access when the permissions manager reports write permission for GARAGE_DOORS; it
 * performs no other check, so read permission alone does not count here.
 */
package com.lorvirio.alarmmobile.android.feature.garage.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class GarageDoorsWritePermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.GARAGE_DOORS)
    }
}
