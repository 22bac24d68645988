/*
 * Passes only when the permissions manager reports write permission for silencing trouble beeps.
 * It is the stricter counterpart of the read checker, which tests the same permission.
 */
package com.lorvirio.alarmmobile.android.feature.trouble.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class CanSilenceTroubleBeepsWritePermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.CAN_SILENCE_TROUBLE_BEEPS_NEW)
    }
}
