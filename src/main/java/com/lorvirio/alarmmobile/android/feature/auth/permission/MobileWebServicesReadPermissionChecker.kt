/*
 * Passes only when the permissions manager reports read permission for MOBILE_WEB_SERVICES. The
 * decision is delegated entirely, and the class keeps no state.
 */
package com.lorvirio.alarmmobile.android.feature.auth.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class MobileWebServicesReadPermissionChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.MOBILE_WEB_SERVICES)
    }
}
