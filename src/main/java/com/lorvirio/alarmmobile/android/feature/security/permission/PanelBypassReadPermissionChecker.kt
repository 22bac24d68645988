/*
 * Grants read-level access to remote bypass only when the manager reports read permission for both
 * panel bypass flags: plain remote bypassing and bypassing without arming.
 */
package com.lorvirio.alarmmobile.android.feature.security.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * Checks whether the provided [PermissionsManager] contains sufficient permissions
 * for viewing remote bypass features in the app.
 */
class PanelBypassReadPermissionChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        val hasSirenPermissions =
            permissionsManager.hasReadPermissions(PermissionEnum.PANEL_SUPPORTS_REMOTE_BYPASSING)

        val hasRemoteArmPermissions =
            permissionsManager.hasReadPermissions(PermissionEnum.PANEL_SUPPORTS_REMOTE_BYPASSING_WITHOUT_ARMING)

        // Both reads are required; if either is missing the result is false, for example when
        // bypassing is readable but bypassing without arming is not.
        return hasSirenPermissions && hasRemoteArmPermissions
    }

}
