/*
 * Grants access to familiar feedback when either of two permissions is held, which makes it
 * broader than each single-permission checker beside it.
 */
package com.lorvirio.alarmmobile.android.feature.video.familiarvehicle.permissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class FamiliarFeedbackPermissionsChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Write permission on face classification or read permission on the object classification
        // beta is enough, and either one suffices.
        return permissionsManager.hasWritePermissions(PermissionEnum.FAMILIAR_FACE_CLASSIFICATION) ||
                permissionsManager.hasReadPermissions(PermissionEnum.FAMILIAR_OBJECT_CLASSIFICATION_BETA)
    }
}
