/*
 * Grants Broadsight anything search only when the permissions manager reports read permission on
 * BROADSIGHT_ANYTHING_SEARCH.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class BroadsightAnythingSearchPermissionChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Write permission on the same value is never consulted here.
        return permissionsManager.hasReadPermissions(PermissionEnum.BROADSIGHT_ANYTHING_SEARCH)
    }
}
