/*
 * Grants solar access only when the permissions manager reports read permission for
 * VIEW_SOLAR_USAGE; no other permission is checked.
 */
package com.lorvirio.alarmmobile.android.feature.solar.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class SolarPermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasReadPermissions(PermissionEnum.VIEW_SOLAR_USAGE)
}
