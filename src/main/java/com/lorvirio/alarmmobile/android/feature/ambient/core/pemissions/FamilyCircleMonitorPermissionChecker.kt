/*
 * Grants monitoring access with an OR rule, unlike the sibling checkers, which require both
 * conditions.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class FamilyCircleMonitorPermissionChecker(
    private val familyCirclePermissionsChecker: FamilyCirclePermissionsChecker = FamilyCirclePermissionsChecker()
) : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Either the base family circle check or read permission on ESSENCE_MPERS_FEATURE is
        // enough. The feature check runs only when the base check fails.
        return familyCirclePermissionsChecker.hasSufficientPermissions(permissionsManager) ||
                permissionsManager.hasReadPermissions(PermissionEnum.ESSENCE_MPERS_FEATURE)
    }
}
