/*
 * Grants access only when Utils.isAlarmModeDeviceLocationEnabled() is true, the base check built
 * from ALARM_MODE_DEVICE_LOCATION passes, and read rights on ALARM_MODE are present.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.permissions

import com.lorvirio.alarmmobile.android.permission.WritePermissionsChecker
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class AlarmModeDeviceLocationWritePermissionChecker : WritePermissionsChecker(
    PermissionEnum.ALARM_MODE_DEVICE_LOCATION
) {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // The checks short-circuit in order, so the base check and the ALARM_MODE lookup are
        // skipped once the Utils check returns false.
        return Utils.isAlarmModeDeviceLocationEnabled() &&
                super.hasSufficientPermissions(permissionsManager) &&
                permissionsManager.hasReadPermissions(PermissionEnum.ALARM_MODE)
    }
}
