/*
 * Gates the get started button by combining the base family circle read check with write
 * permission on the family circle.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * User should have permission at Family Circle level and write permission for Family Circle.
 */
class FamilyCircleGetStartedButtonPermissionChecker(
    private val familyCirclePermissionsChecker: FamilyCirclePermissionsChecker = FamilyCirclePermissionsChecker()
) : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Both parts must hold. The base checker runs first, so a user who fails it is rejected
        // without the write check being evaluated.
        return familyCirclePermissionsChecker.hasSufficientPermissions(permissionsManager) &&
                permissionsManager.hasWritePermissions(PermissionEnum.FAMILY_CIRCLE)
    }
}
