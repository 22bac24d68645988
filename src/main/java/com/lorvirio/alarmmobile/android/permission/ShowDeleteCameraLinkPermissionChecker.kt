/*
 * Shows the delete-camera-link option when the user has read access to SHOW_DELETE_CAMERA_LINK;
 * the return type is inferred as Boolean from that query.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class ShowDeleteCameraLinkPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager) = 
        permissionsManager.hasReadPermissions(PermissionEnum.SHOW_DELETE_CAMERA_LINK)
}
