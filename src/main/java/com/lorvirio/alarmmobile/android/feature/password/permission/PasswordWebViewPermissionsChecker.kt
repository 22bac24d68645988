/*
 * Allows the in-app password change screen only when the permissions manager reports read
 * permission for the change-password permission; no other permission is checked.
 */
package com.lorvirio.alarmmobile.android.feature.password.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class PasswordWebViewPermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(manager: PermissionsManager): Boolean {
        return (manager.hasReadPermissions(PermissionEnum.CHANGE_PASSWORD_IN_APP))
    }
}
