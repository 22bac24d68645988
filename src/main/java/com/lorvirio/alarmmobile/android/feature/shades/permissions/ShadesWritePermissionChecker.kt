/*
 * Allows changing shades only when the permissions manager reports write access to
 * VIEW_CHANGE_ALL_SHADE_TYPES_IN_APP.
 */
package com.lorvirio.alarmmobile.android.feature.shades.permissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class ShadesWritePermissionChecker : PermissionsChecker {

    /**
     * Asks for the same permission as ShadesReadPermissionChecker, but at write level.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.VIEW_CHANGE_ALL_SHADE_TYPES_IN_APP)
    }
}
