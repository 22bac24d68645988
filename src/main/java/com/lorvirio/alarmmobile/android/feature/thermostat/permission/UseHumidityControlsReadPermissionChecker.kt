/*
 * Permission check that passes when the manager reports read access to the humidity controls.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class UseHumidityControlsReadPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // This is paired with the write checker for humidity controls, and the result is not
        // cached between calls.
        return permissionsManager.hasReadPermissions(PermissionEnum.USE_HUMIDITY_CONTROLS)
    }
}
