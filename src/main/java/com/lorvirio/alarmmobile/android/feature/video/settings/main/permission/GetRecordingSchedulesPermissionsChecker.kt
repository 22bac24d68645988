/*
 * Grants access when VideoPermissionsChecker passes or, failing that, when the user has write
 * permission on VIEW_CHANGE_CAMERA_SETTINGS. The second check runs only if the first fails,
 * because `||` short-circuits.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.main.permission

import com.lorvirio.alarmmobile.android.permission.VideoPermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class GetRecordingSchedulesPermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return VideoPermissionsChecker().hasSufficientPermissions(permissionsManager) ||
            permissionsManager.hasWritePermissions(PermissionEnum.VIEW_CHANGE_CAMERA_SETTINGS)
    }
}
