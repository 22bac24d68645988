/*
 * Allows viewing the video drone when read permission for SUPPORTS_VIDEO_DRONE is granted and
 * VideoDrone.value is true; unlike the control checker, write permission is not needed.
 */
package com.lorvirio.alarmmobile.android.feature.drone.common.permission

import com.lorvirio.alarmmobile.android.feature.drone.debug.VideoDrone
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * Permission checker for viewing video drones.
 */
class ViewVideoDronePermissionChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // VideoDrone.value is read only if the read permission check passes.
        return permissionsManager.hasReadPermissions(PermissionEnum.SUPPORTS_VIDEO_DRONE) && VideoDrone.value
    }
}
