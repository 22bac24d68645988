/*
 * Grants read-write access to the Wi-Fi card only when the config flag is on and the permissions
 * manager reports write permission for PermissionEnum.VIEW_IQROUTER2_IN_APP.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class WifiReadWritePermissionsChecker(
    private val supportIQRouterConfig: SupportIQRouterConfig = SupportIQRouterConfigImpl
) : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // A false flag returns false before the write check runs.
        return (supportIQRouterConfig.supportIQRouter
                && permissionsManager.hasWritePermissions(PermissionEnum.VIEW_IQROUTER2_IN_APP))
    }
}
