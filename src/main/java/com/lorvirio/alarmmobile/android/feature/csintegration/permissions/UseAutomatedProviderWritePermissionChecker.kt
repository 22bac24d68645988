/*
 * Reports whether the user has write access to USES_CS_AUTOMATED_SERVICE_PROVIDER by asking the
 * given permissions manager.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.permissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class UseAutomatedProviderWritePermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Only write access is checked; this class has no read-access counterpart.
        return permissionsManager.hasWritePermissions(PermissionEnum.USES_CS_AUTOMATED_SERVICE_PROVIDER)
    }
}
