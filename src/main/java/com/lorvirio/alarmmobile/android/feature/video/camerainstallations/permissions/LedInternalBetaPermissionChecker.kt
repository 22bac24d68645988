/*
 * Grants access only when the permissions manager reports read permission for INTERNAL_BETA; no
 * other permission is consulted.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.permissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class LedInternalBetaPermissionChecker : PermissionsChecker {
    /**
     * Write permission is never checked, so read access alone is enough to pass.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager
            .hasReadPermissions(PermissionEnum.INTERNAL_BETA)
    }
}
