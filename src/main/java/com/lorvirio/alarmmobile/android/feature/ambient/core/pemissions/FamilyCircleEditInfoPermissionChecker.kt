/*
 * Decides whether family circle info may be edited, combining the base family circle check with
 * write permissions.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class FamilyCircleEditInfoPermissionChecker(
    private val familyCirclePermissionsChecker: FamilyCirclePermissionsChecker = FamilyCirclePermissionsChecker()
) : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Because && binds tighter than ||, this means (base check and manager write) or mPERS
        // feature write. Write permission on ESSENCE_MPERS_FEATURE therefore grants access on its
        // own, even when the base check fails.
        return familyCirclePermissionsChecker.hasSufficientPermissions(permissionsManager) &&
                permissionsManager.hasWritePermissions(PermissionEnum.FAMILY_CIRCLE_MANAGER) ||
                permissionsManager.hasWritePermissions(PermissionEnum.ESSENCE_MPERS_FEATURE)
    }
}
