/*
 * Grants access when the permissions manager reports read permission for ACCESS_CONTROL, not the
 * ACCESS_CONTROL_DOORS entry that AccessControlDoorsReadPermissionChecker tests. Nothing else is
 * checked.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class AccessControlReadPermissionChecker: PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
            permissionsManager.hasReadPermissions(PermissionEnum.ACCESS_CONTROL)
}
