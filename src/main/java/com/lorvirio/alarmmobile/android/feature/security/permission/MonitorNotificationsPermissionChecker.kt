/*
 * Reports whether the permissions manager grants write access for monitor notifications; only
 * write access is checked, so a user with read access alone gets false.
 */
package com.lorvirio.alarmmobile.android.feature.security.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * Checks whether the provided [PermissionsManager] contains write permissions
 * for monitor notifications.
 */
class MonitorNotificationsPermissionChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.MONITOR_NOTIFICATIONS)
    }

}
