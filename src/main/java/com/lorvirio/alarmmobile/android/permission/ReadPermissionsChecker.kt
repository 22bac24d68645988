/*
 * Provides an open, reusable checker that passes when the permissions manager reports read access
 * for the single permission fixed at construction.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * Subclasses such as the service-request checker only supply the permission.
 */
open class ReadPermissionsChecker(private val permission: PermissionEnum) : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(permission)
    }
}
