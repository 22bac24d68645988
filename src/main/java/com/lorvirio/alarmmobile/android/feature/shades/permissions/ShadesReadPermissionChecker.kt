/*
 * Allows viewing shades only when the permissions manager reports read access to
 * VIEW_CHANGE_ALL_SHADE_TYPES_IN_APP.
 */
package com.lorvirio.alarmmobile.android.feature.shades.permissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class ShadesReadPermissionChecker : PermissionsChecker {

    /**
     * Asks for the same permission as ShadesWritePermissionChecker, but at read level.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.VIEW_CHANGE_ALL_SHADE_TYPES_IN_APP)
    }
}
