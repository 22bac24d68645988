/*
 * Checks read access to VIEW_CHANGE_CAMERA_SETTINGS; its write-level counterpart queries the same
 * permission but requires write access instead of read.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class ViewChangeVideoSettingsReadPermissionsChecker: PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.VIEW_CHANGE_CAMERA_SETTINGS)
    }
}
