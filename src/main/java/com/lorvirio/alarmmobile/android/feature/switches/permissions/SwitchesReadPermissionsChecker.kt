package com.lorvirio.alarmmobile.android.feature.switches.permissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * Determines if the user possesses the permissions required to *view* controlpoints and pgm switches. The user
 * should have at least one of the two.
 */
class SwitchesReadPermissionsChecker : PermissionsChecker {
    /**
     * Either read permission is enough to view the list, while the two write checkers test control
     * points and PGM switches separately.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasReadPermissions(PermissionEnum.CONTROL_POINT_IN_APP) ||
                permissionsManager.hasReadPermissions(PermissionEnum.PGM_SWITCHES_IN_APP)
}
