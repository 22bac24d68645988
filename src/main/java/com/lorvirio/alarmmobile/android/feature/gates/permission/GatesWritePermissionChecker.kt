/*
 * Reports write access to gates by returning the PermissionsManager's write-permission answer for
 * GATES_IN_APP. CardGatesPresenterImpl uses it when building gate presentables.
 */
package com.lorvirio.alarmmobile.android.feature.gates.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class GatesWritePermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.GATES_IN_APP)
    }
}
