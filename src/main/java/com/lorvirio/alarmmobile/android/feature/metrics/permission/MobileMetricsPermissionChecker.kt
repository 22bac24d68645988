/*
 * Allows the mobile metrics feature only when the permissions manager reports write permission for
 * MOBILE_METRICS; the result depends on write permission alone.
 */
package com.lorvirio.alarmmobile.android.feature.metrics.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class MobileMetricsPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
            permissionsManager.hasWritePermissions(PermissionEnum.MOBILE_METRICS)
}
