/*
 * Grants access when the permissions manager reports write rights, rather than read rights, for
 * associating a device with a video device, through the common checker interface.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class CanAssociateDeviceWithVideoDeviceWritePermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager) =
        permissionsManager.hasWritePermissions(PermissionEnum.CAN_ASSOCIATE_DEVICE_WITH_VIDEO_DEVICE)
}
