/*
 * Grants access only when the permissions manager reports write permission for
 * SENDS_SECURITY_EVENTS_TO_THE_NOC. Read permission is checked separately.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class SendSecurityEventsWritePermissionChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager) : Boolean {
          return permissionsManager.hasWritePermissions(PermissionEnum.SENDS_SECURITY_EVENTS_TO_THE_NOC)
    }
}
