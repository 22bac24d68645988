/*
 * Grants thumbnail search only when the permissions manager reports write access on
 * THUMBNAIL_SEARCH_MOBILE, so the decision rests on one call.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class ThumbnailSearchPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // A read-only grant on this entry is not checked here.
        return permissionsManager.hasWritePermissions(PermissionEnum.THUMBNAIL_SEARCH_MOBILE)
    }
}
