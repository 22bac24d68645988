package com.lorvirio.alarmmobile.android.feature.intercom.permissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * The concrete implementation of [PermissionsChecker] that checks read permission for the ButterflyMX integration.
 */
class ButterflyMXIntercomReadPermissionsChecker : PermissionsChecker {
    /**
     * Only read access is needed here; write access is checked separately by
     * ButterflyMXIntercomWritePermissionsChecker.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.USE_BUTTERFLY_MX_INTEGRATION)
    }
}
