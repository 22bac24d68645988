/*
 * Decides whether car locations may be viewed by checking write permission on VIEW_CAR_LOCATIONS
 * through the permissions manager and returning the result unchanged.
 */
package com.lorvirio.alarmmobile.android.feature.cars.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class ViewCarLocationPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager) = permissionsManager.hasWritePermissions(PermissionEnum.VIEW_CAR_LOCATIONS)
}
