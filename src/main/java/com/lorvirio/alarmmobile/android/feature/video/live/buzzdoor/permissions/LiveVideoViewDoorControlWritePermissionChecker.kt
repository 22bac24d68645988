package com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.permissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * Verify whether permissions exist that allow the user to trigger the live video door control option.
 */
class LiveVideoViewDoorControlWritePermissionChecker : PermissionsChecker {
    /**
     * Write access is needed to trigger the door control, while read access only shows it. Both
     * checks use the same permission.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.LIVE_VIDEO_VIEW_DOOR_CONTROL_IN_APP)
    }
}
