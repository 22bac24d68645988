/*
 * Permits deleting saved video clips only when write permission on DELETE_SAVED_VIDEO_CLIPS is
 * held.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class DeleteSavedVideoClipsPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // DonateSavedClipsPermissionsChecker requires this same permission, so losing it also
        // blocks donation.
        return permissionsManager.hasWritePermissions(PermissionEnum.DELETE_SAVED_VIDEO_CLIPS)
    }
}
