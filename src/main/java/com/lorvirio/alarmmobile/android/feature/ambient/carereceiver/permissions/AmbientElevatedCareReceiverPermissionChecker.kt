/*
 * Reports that the elevated care-receiver level is available only when the permissions manager
 * grants read permission for ELEVATED_AMBIENT_CARE_RECEIVER; write permission is never checked.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.permissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class AmbientElevatedCareReceiverPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.ELEVATED_AMBIENT_CARE_RECEIVER)
    }
}
