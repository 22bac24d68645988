/*
 * Grants this check for every caller, because the passed permissions manager is ignored and the
 * result is always true.
 */
package com.lorvirio.alarmmobile.android.permission.systemgroup

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class SystemGroupViewEventNotificationsPermissionChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return true
    }
}
