/*
 * Passes only when the permissions manager reports read permission on VIEW_CONTROL_WATER_DEVICES.
 * Write permission on that entry is not checked here.
 */
package com.lorvirio.alarmmobile.android.feature.water.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class WaterReadPermissionChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager):
            Boolean = permissionsManager.hasReadPermissions(
        PermissionEnum.VIEW_CONTROL_WATER_DEVICES
    )
}
