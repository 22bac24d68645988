/*
 * Allows viewing executable actions when the permissions manager reports read permission on
 * EXECUTE_ACTIONS.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class ExecuteActionsReadPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Uses EXECUTE_ACTIONS, not CREATE_CHANGE_ACTIONS, so it is independent of the edit
        // checkers.
        return permissionsManager.hasReadPermissions(PermissionEnum.EXECUTE_ACTIONS)
    }
}
