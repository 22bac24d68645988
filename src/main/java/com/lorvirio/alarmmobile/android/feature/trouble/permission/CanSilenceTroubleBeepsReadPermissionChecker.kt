/*
 * Passes when the permissions manager reports read permission for silencing trouble beeps. The
 * matching write checker tests the same permission for write access instead.
 */
package com.lorvirio.alarmmobile.android.feature.trouble.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class CanSilenceTroubleBeepsReadPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.CAN_SILENCE_TROUBLE_BEEPS_NEW)
    }
}
