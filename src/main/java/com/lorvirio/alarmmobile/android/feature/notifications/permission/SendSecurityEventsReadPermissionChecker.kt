/*
 * Grants access only when the permissions manager reports read permission for
 * SENDS_SECURITY_EVENTS_TO_THE_NOC. Write permission is not consulted.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class SendSecurityEventsReadPermissionChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.SENDS_SECURITY_EVENTS_TO_THE_NOC)
    }
}
