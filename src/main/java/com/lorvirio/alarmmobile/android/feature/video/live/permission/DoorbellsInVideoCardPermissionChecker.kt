/*
 * Holds no state: each call asks the supplied PermissionsManager about one permission entry and
 * returns its answer unchanged.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * Checks MOBILE_DOORBELL_IN_VIDEO_CARD read permissions.
 */
class DoorbellsInVideoCardPermissionChecker: PermissionsChecker {
    /**
     * Only read access is queried, so write access to this entry plays no part in the result.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasReadPermissions(PermissionEnum.MOBILE_DOORBELL_IN_VIDEO_CARD)
}
