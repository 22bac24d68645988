package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.feature.video.debug.VideoSettingsRedesign
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * Checks if the user has access to the Video Settings redesign feature in the app, either through
 * the debug flag or through the permission.
 */
class VideoSettingsRedesignPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // The debug flag is read first and short-circuits. When it is true, the permission is
        // never queried, so the feature shows without it.
        return VideoSettingsRedesign.value ||
            permissionsManager.hasReadPermissions(PermissionEnum.VIDEO_SETTINGS_REDESIGN_PERMISSION)
    }
}
