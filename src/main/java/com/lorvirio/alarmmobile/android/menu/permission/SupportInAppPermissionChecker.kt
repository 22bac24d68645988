package com.lorvirio.alarmmobile.android.menu.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * Grants access when the user can read the in-app support feature.
 */
class SupportInAppPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Read access alone is enough; write access to in-app support is not checked.
        return permissionsManager.hasReadPermissions(PermissionEnum.SUPPORT_IN_APP)
    }
}
