/*
 * Grants the pause-video-analytics feature only when the permissions manager reports read
 * permission for PAUSE_VIDEO_ANALYTICS.
 */
package com.lorvirio.alarmmobile.android.feature.video.pausevideoanalytics

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class PauseVideoAnalyticsPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.PAUSE_VIDEO_ANALYTICS)
    }
}
