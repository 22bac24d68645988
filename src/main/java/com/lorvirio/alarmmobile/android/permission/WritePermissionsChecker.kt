/*
 * Provides an open, reusable checker that passes when the permissions manager reports write access
 * for the single permission supplied at construction, as the service-request write checker does.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

open class WritePermissionsChecker(private val permission: PermissionEnum) : PermissionsChecker  {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(permission)
    }
}
