/*
 * Passes only when the permissions manager reports write permission for MOBILE_WEB_SERVICES. The
 * decision is delegated entirely, and the class keeps no state.
 */
package com.lorvirio.alarmmobile.android.feature.auth.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class MobileWebServicesWritePermissionChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.MOBILE_WEB_SERVICES)
    }
}
