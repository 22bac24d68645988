/*
 * Decides access to advanced car features by asking the permissions manager for read permission on
 * ADVANCED_CAR_FEATURES and returning its answer unchanged. No write check is made.
 */
package com.lorvirio.alarmmobile.android.feature.cars.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class AdvancedCarPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.ADVANCED_CAR_FEATURES)
    }
}
