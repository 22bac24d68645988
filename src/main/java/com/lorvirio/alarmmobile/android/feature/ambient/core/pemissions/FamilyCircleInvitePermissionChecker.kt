/*
 * Allows inviting only when the base family circle check passes and the user has write permission
 * on the family circle manager entry.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class FamilyCircleInvitePermissionChecker(
    private val familyCirclePermissionsChecker: FamilyCirclePermissionsChecker = FamilyCirclePermissionsChecker()
) : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Short-circuit order means the write check runs only after the base check succeeds.
        return familyCirclePermissionsChecker.hasSufficientPermissions(permissionsManager) &&
                permissionsManager.hasWritePermissions(PermissionEnum.FAMILY_CIRCLE_MANAGER)
    }
}
