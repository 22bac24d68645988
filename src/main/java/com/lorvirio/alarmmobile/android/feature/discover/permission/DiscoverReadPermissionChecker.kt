/*
 * Allows Discover reads only if Utils.isDiscoverFeatureEnabled() is true and the base check for
 * CUSTOMER_DISCOVER passes. The && stops at the first false, so a disabled feature never reaches
 * the permissions manager.
 */
package com.lorvirio.alarmmobile.android.feature.discover.permission

import com.lorvirio.alarmmobile.android.permission.ReadPermissionsChecker
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class DiscoverReadPermissionChecker : ReadPermissionsChecker(PermissionEnum.CUSTOMER_DISCOVER) {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return Utils.isDiscoverFeatureEnabled() && super.hasSufficientPermissions(permissionsManager)
    }
}
