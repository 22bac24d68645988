/*
 * Grants read access for the ESSENCE_SFG permission only while FogShield is enabled; because &&
 * short-circuits, the inherited permission check is skipped entirely when the feature is off.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.permission

import com.lorvirio.alarmmobile.android.permission.ReadPermissionsChecker
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class FogShieldReadPermissionChecker : ReadPermissionsChecker(PermissionEnum.ESSENCE_SFG) {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        Utils.isFogShieldEnabled() && super.hasSufficientPermissions(permissionsManager)
}
