/*
 * Allows stream preloading only when the permissions manager reports read permission for
 * STREAM_PRELOADING_IN_APP, and it checks no other permission.
 */
package com.lorvirio.alarmmobile.android.feature.video.preloading.permissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class StreamPreloadingPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager) =
            permissionsManager.hasReadPermissions(PermissionEnum.STREAM_PRELOADING_IN_APP)
}
