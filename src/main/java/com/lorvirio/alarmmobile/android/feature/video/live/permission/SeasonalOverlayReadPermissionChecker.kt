/*
 * Holds no state: one lookup on the supplied PermissionsManager decides the result for every call.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * Checks SEASONAL_OVERLAY read permissions.
 */
class SeasonalOverlayReadPermissionChecker: PermissionsChecker {
    /**
     * Only read access to this entry is asked for, so write access does not change the answer.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasReadPermissions(PermissionEnum.SEASONAL_OVERLAY)
}
