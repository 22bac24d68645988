/*
 * Grants access when the permissions manager reports read permission for GARAGE_DOORS; it performs
 * no other check, so write permission alone does not count here.
 */
package com.lorvirio.alarmmobile.android.feature.garage.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class GarageDoorsReadPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.GARAGE_DOORS)
    }
}
