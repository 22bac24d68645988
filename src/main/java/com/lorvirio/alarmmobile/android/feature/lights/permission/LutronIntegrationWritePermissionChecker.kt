/*
 * Passes only when the permissions manager reports write permission for the integration entry of
 * PermissionEnum. Read permission alone does not satisfy it.
 */
package com.lorvirio.alarmmobile.android.feature.lights.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class LutronIntegrationWritePermissionChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.LUTRON_INTEGRATION)
    }

}
