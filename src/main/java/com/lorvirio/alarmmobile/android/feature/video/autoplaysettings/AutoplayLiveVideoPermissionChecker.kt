package com.lorvirio.alarmmobile.android.feature.video.autoplaysettings

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * PermissionChecker which can be called from the PermissionsManager to determine if a system has access to autoplay live video settings
 */
class AutoplayLiveVideoPermissionChecker : PermissionsChecker {
    // if the user has write permission on autoplay live video, allow them to change autoplay live video settings.
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager) =
        permissionsManager.hasWritePermissions(PermissionEnum.AUTOPLAY_LIVE_VIDEO_IN_APP)
}
