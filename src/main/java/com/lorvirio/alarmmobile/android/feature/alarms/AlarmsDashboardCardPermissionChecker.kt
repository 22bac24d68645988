/*
 * Grants the alarms card permission exactly when the alarm mode read checker reports insufficient
 * permissions, turning its answer around for the same permissions manager.
 */
package com.lorvirio.alarmmobile.android.feature.alarms

import com.lorvirio.alarmmobile.android.feature.alarmmode.permission.AlarmModeReadPermissionChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class AlarmsDashboardCardPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return !AlarmModeReadPermissionChecker().hasSufficientPermissions(permissionsManager)
    }
}
