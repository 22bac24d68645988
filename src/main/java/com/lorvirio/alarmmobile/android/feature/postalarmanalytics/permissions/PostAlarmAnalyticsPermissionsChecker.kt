/*
 * Grants the post-alarm analytics feature only when the permissions manager reports write access
 * to both post-alarm analytics and remote arming.
 */
package com.lorvirio.alarmmobile.android.feature.postalarmanalytics.permissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class PostAlarmAnalyticsPermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Short-circuits, so the remote arming check runs only when analytics write access is
        // present.
        return permissionsManager.hasWritePermissions(PermissionEnum.POST_ALARM_ANALYTICS)
                && permissionsManager.hasWritePermissions(PermissionEnum.REMOTE_ARMING)
    }
}
