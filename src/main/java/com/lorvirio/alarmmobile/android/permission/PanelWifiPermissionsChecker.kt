/*
 * Requires only read access to VIEW_CHANGE_PANEL_WIFI_SETTINGS, with no write check, so a user who
 * can read these panel Wi-Fi settings passes.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class PanelWifiPermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.VIEW_CHANGE_PANEL_WIFI_SETTINGS)
    }
}
