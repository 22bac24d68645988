/*
 * Grants access only when the permissions manager reports read permission for
 * ESSENCE_MPERS_FEATURE; no other permission or level is checked.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class MpersPermissionChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Read permission alone is enough; write permission is never consulted.
        return permissionsManager.hasReadPermissions(PermissionEnum.ESSENCE_MPERS_FEATURE)
    }

}
