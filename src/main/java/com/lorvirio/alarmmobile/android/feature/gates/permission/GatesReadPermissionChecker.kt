/*
 * Reports read access to gates by returning the PermissionsManager's read-permission answer for
 * GATES_IN_APP unchanged.
 */
package com.lorvirio.alarmmobile.android.feature.gates.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class GatesReadPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.GATES_IN_APP)
    }
}
