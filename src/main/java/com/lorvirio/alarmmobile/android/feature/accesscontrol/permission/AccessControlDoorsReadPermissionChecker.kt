/*
 * Grants access when the permissions manager reports read permission for ACCESS_CONTROL_DOORS.
 * Nothing else is checked, so callers through PermissionsChecker get only this test.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class AccessControlDoorsReadPermissionChecker: PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
            permissionsManager.hasReadPermissions(PermissionEnum.ACCESS_CONTROL_DOORS)
}
