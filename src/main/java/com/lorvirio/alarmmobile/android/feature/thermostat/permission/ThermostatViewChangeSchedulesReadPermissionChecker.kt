/*
 * Permission check that passes when the manager reports read access to viewing and changing basic
 * thermostat schedules.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class ThermostatViewChangeSchedulesReadPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // This uses the same enum as the write checker for schedules and differs from it only in
        // the kind of access asked for.
        return permissionsManager.hasReadPermissions(PermissionEnum.VIEW_CHANGE_BASIC_THERMOSTAT_SCHEDULES)
    }
}
