/*
 * Grants write access for the ESSENCE_SFG permission only while FogShield is enabled; the
 * inherited write check runs only after the feature check passes, so both must hold.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.permission

import com.lorvirio.alarmmobile.android.permission.WritePermissionsChecker
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class FogShieldWritePermissionChecker : WritePermissionsChecker(PermissionEnum.ESSENCE_SFG) {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        Utils.isFogShieldEnabled() && super.hasSufficientPermissions(permissionsManager)
}
