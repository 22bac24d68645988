/*
 * Permission check that passes when the manager reports read access to the smart schedules beta.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class SmartSchedulesBetaReadPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // The result is not cached here, so each call asks the manager again.
        return permissionsManager.hasReadPermissions(PermissionEnum.SMART_SCHEDULES_BETA)
    }
}
