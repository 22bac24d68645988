/*
 * Requires write permission on VIEW_LIVE_VIDEO, a stricter test than the read checker for the same
 * value.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class LiveVideoWritePermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // The result comes from the permissions manager on every call; nothing is stored on the
        // checker.
        return permissionsManager.hasWritePermissions(PermissionEnum.VIEW_LIVE_VIDEO)
    }
}
