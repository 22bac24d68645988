/*
 * Grants write-level access to remote bypass only when the manager reports write permission for
 * both panel bypass flags: plain remote bypassing and bypassing without arming.
 */
package com.lorvirio.alarmmobile.android.feature.security.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * Checks whether the provided [PermissionsManager] contains sufficient permissions
 * for performing remote bypass actions in the app.
 */
class PanelBypassWritePermissionChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        val hasSirenPermissions =
            permissionsManager.hasWritePermissions(PermissionEnum.PANEL_SUPPORTS_REMOTE_BYPASSING)

        val hasRemoteArmPermissions =
            permissionsManager.hasWritePermissions(PermissionEnum.PANEL_SUPPORTS_REMOTE_BYPASSING_WITHOUT_ARMING)

        // Both writes are required; if either is missing the result is false, for example when
        // bypassing is writable but bypassing without arming is not.
        return hasSirenPermissions && hasRemoteArmPermissions
    }

}
