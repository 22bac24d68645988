/*
 * Holds no state: the result comes directly from the PermissionsManager handed to each call.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * Checks ALLOW_ONVIF_CAMERAS write permissions.
 */
class OnvifCameraWritePermissionChecker: PermissionsChecker {
    /**
     * Queries write access to the same entry that OnvifCameraReadPermissionChecker checks for read
     * access.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasWritePermissions(PermissionEnum.ALLOW_ONVIF_CAMERAS)
}
