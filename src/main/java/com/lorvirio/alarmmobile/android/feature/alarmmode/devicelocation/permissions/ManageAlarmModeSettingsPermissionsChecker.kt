/*
 * Allows managing alarm-mode settings only when Utils.isAlarmModeDeviceLocationEnabled() is true
 * and the manager reports read rights on both ALARM_MODE and MANAGE_ALARM_MODE_SETTINGS. The
 * checks short-circuit from left to right, so the Utils check runs first.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.permissions

import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class ManageAlarmModeSettingsPermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return Utils.isAlarmModeDeviceLocationEnabled() &&
            permissionsManager.hasReadPermissions(PermissionEnum.ALARM_MODE) &&
                permissionsManager.hasReadPermissions(PermissionEnum.MANAGE_ALARM_MODE_SETTINGS)
    }
}
