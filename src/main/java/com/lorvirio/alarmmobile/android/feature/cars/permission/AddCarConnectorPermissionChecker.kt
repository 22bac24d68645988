/*
 * Grants the add-car-connector feature when the permissions manager reports read permission for
 * CONNECTED_CAR. Write permission is not checked, and the answer from hasReadPermissions is
 * returned as it is.
 */
package com.lorvirio.alarmmobile.android.feature.cars.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class AddCarConnectorPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(manager: PermissionsManager) = manager.hasReadPermissions(PermissionEnum.CONNECTED_CAR)

}
