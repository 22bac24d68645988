/*
 * Permission gate for the send-to-app card that returns false for any permissions manager, without
 * consulting it.
 */
package com.lorvirio.alarmmobile.android.feature.sendtoapp

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class SendToAppCardInAppPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return false
    }
}
