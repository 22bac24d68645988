/*
 * Acts as the shared base check that the other family circle checkers take as their default
 * dependency. A single read permission decides the result, with no write permission involved.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class FamilyCirclePermissionsChecker : PermissionsChecker {

    // The family circle itself: read permission on FAMILY_CIRCLE.
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.FAMILY_CIRCLE)
    }
}
