/*
 * Passes only when the user can read USER_CODES and the injected multi-system access manager
 * currently holds no system groups.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class UnassignedUserCodePermissionsChecker(private var multiSystemAccessManager: MultiSystemAccessManager) : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // systemGroups is read on every call, so the result follows the manager's current state; a
        // single group makes the result false.
        return permissionsManager.hasReadPermissions(PermissionEnum.USER_CODES) &&
            multiSystemAccessManager.systemGroups.isEmpty()
    }
}
