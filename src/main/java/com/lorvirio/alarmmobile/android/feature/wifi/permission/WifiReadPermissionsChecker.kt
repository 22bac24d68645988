/*
 * Grants read access to the Wi-Fi card only when the config flag is on and the permissions manager
 * reports read permission for PermissionEnum.VIEW_IQROUTER2_IN_APP.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class WifiReadPermissionsChecker(
    private val supportIQRouterConfig: SupportIQRouterConfig = SupportIQRouterConfigImpl
) : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // && short-circuits, so with the flag off the manager is never queried.
        return (supportIQRouterConfig.supportIQRouter
                && permissionsManager.hasReadPermissions(PermissionEnum.VIEW_IQROUTER2_IN_APP))
    }
}
