/*
 * Decides access from a newly built MultiSystemAccessManager and does not consult the
 * permissionsManager it is given.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class MultiVideoDebugPermissionsChecker : PermissionsChecker {
    /**
     * Each call builds a new MultiSystemAccessManager and asks it whether
     * MobileCameraGroupsPermissionChecker passes, returning that answer unchanged.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        baseCheck(MultiSystemAccessManager())

    private fun baseCheck(manager: MultiSystemAccessManager): Boolean =
        manager.hasSufficientPermissions(MobileCameraGroupsPermissionChecker())
}
