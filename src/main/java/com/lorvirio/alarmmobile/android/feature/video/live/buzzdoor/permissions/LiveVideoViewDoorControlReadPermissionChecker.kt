package com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.permissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * Verify whether permissions exist that allow the user to see the live video door control option.
 */
class LiveVideoViewDoorControlReadPermissionChecker : PermissionsChecker {
    /**
     * Reads the same permission that the write checker tests for writing. Read access decides
     * whether the door control option is shown.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.LIVE_VIDEO_VIEW_DOOR_CONTROL_IN_APP)
    }
}
