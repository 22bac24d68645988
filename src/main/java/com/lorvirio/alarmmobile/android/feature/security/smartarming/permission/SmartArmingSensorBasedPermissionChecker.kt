/*
 * Gates the sensor-based part of a rule. It requires everything the scheduled checker requires,
 * plus read access to sensor-based smart arming. The scheduled checker can be injected and
 * defaults to a new instance.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class SmartArmingSensorBasedPermissionChecker(private val scheduledPermissionChecker: SmartArmingScheduledPermissionChecker = SmartArmingScheduledPermissionChecker()) : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Because of &&, the sensor read check only runs once the scheduled checks have passed.
        return scheduledPermissionChecker.hasSufficientPermissions(permissionsManager) &&
               permissionsManager.hasReadPermissions(PermissionEnum.SMART_ARMING_SENSOR_BASED)
    }
}
