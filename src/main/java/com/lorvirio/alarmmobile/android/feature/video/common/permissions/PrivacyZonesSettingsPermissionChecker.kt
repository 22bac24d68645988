/*
 * Grants access to privacy zone settings when the permissions manager reports read permission for
 * them.
 */
package com.lorvirio.alarmmobile.android.feature.video.common.permissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class PrivacyZonesSettingsPermissionChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Only the read permission for PRIVACY_ZONES_SETTINGS is consulted, so no other permission
        // changes the result.
        return permissionsManager.hasReadPermissions(PermissionEnum.PRIVACY_ZONES_SETTINGS)
    }
}
