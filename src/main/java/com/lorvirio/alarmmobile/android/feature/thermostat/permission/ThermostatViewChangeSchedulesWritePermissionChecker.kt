/*
 * Permission check that passes when the manager reports write access to viewing and changing basic
 * thermostat schedules.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class ThermostatViewChangeSchedulesWritePermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // This uses the same enum as the read checker for schedules, so having read access alone
        // does not make this check pass.
        return permissionsManager.hasWritePermissions(PermissionEnum.VIEW_CHANGE_BASIC_THERMOSTAT_SCHEDULES)
    }
}
