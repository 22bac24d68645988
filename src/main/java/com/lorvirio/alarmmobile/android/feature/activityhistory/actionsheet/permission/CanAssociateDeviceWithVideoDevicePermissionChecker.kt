/*
 * Grants access when the permissions manager reports read rights for associating a device with a
 * video device, so callers can gate that action through the common checker interface.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class CanAssociateDeviceWithVideoDevicePermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager) =
        permissionsManager.hasReadPermissions(PermissionEnum.CAN_ASSOCIATE_DEVICE_WITH_VIDEO_DEVICE)
}
