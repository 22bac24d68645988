package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.permissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class NoonlightManagerPermissionChecker : PermissionsChecker {

    /**
     * Determines if the user has the correct permissions needed to view and use Noonlight
     *
     * @param permissionsManager the [PermissionsManager] with current system permission data.
     * @return true if the proper permissions exist.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Only write permission on NOONLIGHT_MANAGER is checked, so this single gate covers both
        // viewing and using the feature.
        return permissionsManager.hasWritePermissions(PermissionEnum.NOONLIGHT_MANAGER)
    }
}
