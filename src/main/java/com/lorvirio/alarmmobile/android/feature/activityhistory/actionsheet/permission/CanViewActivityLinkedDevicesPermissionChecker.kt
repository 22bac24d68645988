/*
 * Grants access when the permissions manager reports read rights for viewing the devices linked to
 * an activity, letting callers gate that option through the common checker interface.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class CanViewActivityLinkedDevicesPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager) =
        permissionsManager.hasReadPermissions(PermissionEnum.CAN_VIEW_ACTIVITY_LINKED_DEVICES)
}
