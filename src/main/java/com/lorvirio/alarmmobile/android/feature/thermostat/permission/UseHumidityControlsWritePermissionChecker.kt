/*
 * Permission check that passes when the manager reports write access to the humidity controls.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class UseHumidityControlsWritePermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // This asks only for write access, and the result is not cached, so each call queries the
        // manager again.
        return permissionsManager.hasWritePermissions(PermissionEnum.USE_HUMIDITY_CONTROLS)
    }
}
