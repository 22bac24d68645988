/*
 * Passes only when the permissions manager reports write permission on VIEW_CONTROL_WATER_DEVICES,
 * the same entry the read checker tests for read access.
 */
package com.lorvirio.alarmmobile.android.feature.water.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class WaterWritePermissionChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager):
            Boolean = permissionsManager.hasWritePermissions(
        PermissionEnum.VIEW_CONTROL_WATER_DEVICES
    )
}
