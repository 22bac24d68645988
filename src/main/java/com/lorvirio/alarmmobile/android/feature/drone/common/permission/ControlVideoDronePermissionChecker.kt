/*
 * Allows controlling the video drone only when the manager grants both read and write permission
 * for SUPPORTS_VIDEO_DRONE and VideoDrone.value is true; the checks short-circuit, so later ones
 * run only if earlier ones pass.
 */
package com.lorvirio.alarmmobile.android.feature.drone.common.permission

import com.lorvirio.alarmmobile.android.feature.drone.debug.VideoDrone
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class ControlVideoDronePermissionChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {

        val permissionEnum = PermissionEnum.SUPPORTS_VIDEO_DRONE

        return permissionsManager.hasReadPermissions(permissionEnum)
                && permissionsManager.hasWritePermissions(permissionEnum)
                && VideoDrone.value
    }
}
