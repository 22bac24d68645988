/*
 * Checks write access to VIEW_CHANGE_CAMERA_SETTINGS, which is stricter than the read checker that
 * queries the same permission with read access.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class ViewChangeVideoSettingsWritePermissionsChecker: PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.VIEW_CHANGE_CAMERA_SETTINGS)
    }
}
