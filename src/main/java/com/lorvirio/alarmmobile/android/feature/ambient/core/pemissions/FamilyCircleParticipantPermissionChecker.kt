/*
 * Requires the base family circle check plus write permission on the participant entry.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class FamilyCircleParticipantPermissionChecker(
    private val familyCirclePermissionsChecker: FamilyCirclePermissionsChecker = FamilyCirclePermissionsChecker()
) : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // This is stricter than the participant read checker, which needs only read permission on
        // the same entry.
        return familyCirclePermissionsChecker.hasSufficientPermissions(permissionsManager) &&
                permissionsManager.hasWritePermissions(PermissionEnum.FAMILY_CIRCLE_PARTICIPANT)
    }
}
