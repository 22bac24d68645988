/*
 * Grants access only when the permissions manager reports write permission for acknowledging
 * trouble beeps. Having read permission is not enough.
 */
package com.lorvirio.alarmmobile.android.feature.trouble.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class CanAckTroubleBeepsPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.CAN_ACK_TROUBLE_BEEPS)
    }
}
