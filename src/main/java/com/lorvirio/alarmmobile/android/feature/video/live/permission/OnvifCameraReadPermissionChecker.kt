/*
 * Holds no state and decides nothing itself; the passed-in PermissionsManager's answer is returned
 * as is.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * Checks ALLOW_ONVIF_CAMERAS read permissions.
 */
class OnvifCameraReadPermissionChecker: PermissionsChecker {
    /**
     * Read access alone is queried. The write check on the same entry is in
     * OnvifCameraWritePermissionChecker.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasReadPermissions(PermissionEnum.ALLOW_ONVIF_CAMERAS)
}
