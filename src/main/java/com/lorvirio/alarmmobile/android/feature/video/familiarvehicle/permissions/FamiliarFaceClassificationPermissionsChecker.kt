/*
 * Allows familiar face classification only when the permissions manager grants write permission on
 * FAMILIAR_FACE_CLASSIFICATION. Read permission alone does not pass this check.
 */
package com.lorvirio.alarmmobile.android.feature.video.familiarvehicle.permissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class FamiliarFaceClassificationPermissionsChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.FAMILIAR_FACE_CLASSIFICATION)
    }
}
