/*
 * Grants the severe-weather mobile feature only when the permissions manager reports read access
 * to both the general severe-weather-alerts permission and the mobile management permission.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class SWAMobilePermissionChecker : PermissionsChecker {
    /**
     * The && short-circuits, so the second permission is not checked when the first is missing.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean = permissionsManager.hasReadPermissions(PermissionEnum.SEVERE_WEATHER_ALERTS) &&
            permissionsManager.hasReadPermissions(PermissionEnum.MANAGE_SEVERE_WEATHER_ALERTS_MOBILE)
}
