/*
 * Permission gate that passes when the given permissions manager reports read access to
 * DEALER_APP_TO_APP_LINK, for use wherever a PermissionsChecker is accepted.
 */
package com.lorvirio.alarmmobile.android.feature.dealer.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class DealerAppToAppLinkReadPermissionsChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasReadPermissions(PermissionEnum.DEALER_APP_TO_APP_LINK)
}
