/*
 * Permission gate for the sensors card that passes only when the manager grants read access for
 * SENSORS_CARD_IN_APP.
 */
package com.lorvirio.alarmmobile.android.feature.sensor

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class SensorsCardInAppPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.SENSORS_CARD_IN_APP)
    }
}
