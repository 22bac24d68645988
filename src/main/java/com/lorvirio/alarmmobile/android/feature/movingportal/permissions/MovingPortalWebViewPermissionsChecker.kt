/*
 * Allows the moving portal web view only when the permissions manager reports read access for
 * ACCESS_ADT_MOVE_PORTAL; no other permission is consulted.
 */
package com.lorvirio.alarmmobile.android.feature.movingportal.permissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class MovingPortalWebViewPermissionsChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.ACCESS_ADT_MOVE_PORTAL)
    }

}
