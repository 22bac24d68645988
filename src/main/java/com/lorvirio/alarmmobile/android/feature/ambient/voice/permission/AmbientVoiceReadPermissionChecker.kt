/*
 * Gives read access to ambient voice only when the family circle check passes and the permissions
 * manager also reports read permission for AMBIENT_VOICE.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.permission

import com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions.FamilyCirclePermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class AmbientVoiceReadPermissionChecker(
    private val familyCirclePermissionsChecker: FamilyCirclePermissionsChecker = FamilyCirclePermissionsChecker()
) :
    PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        with(permissionsManager) {
            // The && short-circuits, so hasReadPermissions is never queried when the family circle
            // check fails, and the result is false.
            familyCirclePermissionsChecker.hasSufficientPermissions(this) && hasReadPermissions(
                PermissionEnum.AMBIENT_VOICE
            )
        }

}
