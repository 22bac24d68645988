/*
 * Allows the familiar object classification beta when the user has read permission on
 * FAMILIAR_OBJECT_CLASSIFICATION_BETA. The same check forms one branch of the feedback checker.
 */
package com.lorvirio.alarmmobile.android.feature.video.familiarvehicle.permissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class FamiliarObjectClassificationBetaPermissionsChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.FAMILIAR_OBJECT_CLASSIFICATION_BETA)
    }
}
