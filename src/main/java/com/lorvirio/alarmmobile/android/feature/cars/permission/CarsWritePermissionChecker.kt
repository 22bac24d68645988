/*
 * Gates changes to basic car features on write permission for BASIC_CAR_FEATURES and returns the
 * permissions manager's answer directly. It pairs with the read checker on the same enum value.
 */
package com.lorvirio.alarmmobile.android.feature.cars.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class CarsWritePermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager) = permissionsManager.hasWritePermissions(PermissionEnum.BASIC_CAR_FEATURES)
}
