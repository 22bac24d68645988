/*
 * Grants the manual camera siren feature only when the permissions manager reports write access
 * for MANAGE_MANUAL_CAMERA_SIREN; read access alone does not pass this check.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.siren.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class ManualCameraSirenPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.MANAGE_MANUAL_CAMERA_SIREN)
    }

}
