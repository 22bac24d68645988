/*
 * Enables the log-to-file feature only when the permissions manager reports write access for
 * LOG_TO_FILE; read access alone is not enough and returns false.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class LogToFilePermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager) : Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.LOG_TO_FILE)
    }
}
