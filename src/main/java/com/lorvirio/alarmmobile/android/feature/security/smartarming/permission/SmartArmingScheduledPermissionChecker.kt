/*
 * Decides whether scheduled smart-arming rules may be shown. The user needs read access to
 * scheduled smart arming and write access to remote arming.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class SmartArmingScheduledPermissionChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Both must hold, and && skips the write check when the read check fails.
        return  permissionsManager.hasReadPermissions(PermissionEnum.SMART_ARMING_SCHEDULED) &&
                permissionsManager.hasWritePermissions(PermissionEnum.REMOTE_ARMING)
    }
}
