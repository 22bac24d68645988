/*
 * Same read check as the primary dealer link checker, but against
 * DEALER_APP_TO_APP_LINK_SECONDARY, so the two links can be gated independently.
 */
package com.lorvirio.alarmmobile.android.feature.dealer.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class DealerAppToAppLinkSecondaryReadPermissionsChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasReadPermissions(PermissionEnum.DEALER_APP_TO_APP_LINK_SECONDARY)
}
