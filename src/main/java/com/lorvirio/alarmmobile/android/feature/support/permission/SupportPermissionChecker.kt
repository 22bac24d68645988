/*
 * Allows the support card when the permissions manager reports read permission for either
 * SHOW_CONTACT_US_CARD or END_USER_LIVE_CHAT.
 */
package com.lorvirio.alarmmobile.android.feature.support.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * Checks for any support related permissions required to show the card
 */
class SupportPermissionChecker : PermissionsChecker {
    /**
     * Short-circuits: if the contact-us read check passes, live chat is not queried; with neither
     * permission the result is false.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager) =
            permissionsManager.hasReadPermissions(PermissionEnum.SHOW_CONTACT_US_CARD) ||
            permissionsManager.hasReadPermissions(PermissionEnum.END_USER_LIVE_CHAT)
}
