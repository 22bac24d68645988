/*
 * Grants access when the permissions manager reports write permission for ACCESS_CONTROL_DOORS,
 * not the ACCESS_CONTROL entry that AccessControlWritePermissionChecker tests. Nothing else is
 * checked.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class AccessControlDoorsWritePermissionChecker: PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
            permissionsManager.hasWritePermissions(PermissionEnum.ACCESS_CONTROL_DOORS)
}
