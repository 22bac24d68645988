/*
 * Permission check that passes when the manager reports write access to Z-Wave thermostats.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class ThermostatsWritePermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // This asks only for write access, and the result is not cached, so each call queries the
        // manager again.
        return permissionsManager.hasWritePermissions(PermissionEnum.ZWAVE_THERMOSTATS)
    }
}
