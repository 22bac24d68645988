/*
 * Reports whether the user has write access to PUT_CS_ON_TEST, the permission behind putting the
 * system on or off test mode.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.permissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class PutSystemOnOffTestModeWritePermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // The class keeps no state, so each call asks the manager again.
        return permissionsManager.hasWritePermissions(PermissionEnum.PUT_CS_ON_TEST)
    }
}
