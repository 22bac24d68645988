/*
 * Grants doorbell camera control only when the permissions manager reports write permission on
 * USE_DOORBELL_CAMERA.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class DoorbellWritePermissionChecker : PermissionsChecker  {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // A user with only read access gets false here but true from the read checker.
        return permissionsManager.hasWritePermissions(PermissionEnum.USE_DOORBELL_CAMERA)
    }
}
