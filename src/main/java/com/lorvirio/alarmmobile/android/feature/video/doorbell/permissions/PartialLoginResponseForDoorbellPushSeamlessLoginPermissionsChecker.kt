/*
 * Grants the doorbell push seamless-login partial login response only when the permissions manager
 * reports read permission for that permission enum; write permission alone is never consulted.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell.permissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class PartialLoginResponseForDoorbellPushSeamlessLoginPermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.PARTIAL_LOGIN_RESPONSE_FOR_DOORBELL_PUSH_SEAMLESS_LOGIN)
    }
}
