/*
 * Decides whether camera groups may be edited, asking the supplied PermissionsManager about two
 * separate permissions.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class EditCameraGroupsPermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Both write permissions are required; lacking either one, or having only read access,
        // yields false.
        return (permissionsManager.hasWritePermissions(PermissionEnum.MOBILE_CAMERA_GROUPS)
                && permissionsManager.hasWritePermissions(PermissionEnum.VIEW_CHANGE_CAMERA_SETTINGS))
    }

}
