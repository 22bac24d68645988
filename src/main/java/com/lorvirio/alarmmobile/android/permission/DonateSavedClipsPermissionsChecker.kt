/*
 * Allows saved clip donation only when write permission is held for all three of
 * CAN_DONATE_SAVED_CLIPS, DELETE_SAVED_VIDEO_CLIPS and NAME_AND_PROTECT_VIDEO_CLIPS.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * Saved clip donation derives its permissions from two others.
 */
class DonateSavedClipsPermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // The && chain stops at the first missing permission, so later ones are not queried;
        // without donate permission it returns false at once.
        return permissionsManager.hasWritePermissions(PermissionEnum.CAN_DONATE_SAVED_CLIPS)
                && permissionsManager.hasWritePermissions(PermissionEnum.DELETE_SAVED_VIDEO_CLIPS)
                && permissionsManager.hasWritePermissions(PermissionEnum.NAME_AND_PROTECT_VIDEO_CLIPS)
    }
}
