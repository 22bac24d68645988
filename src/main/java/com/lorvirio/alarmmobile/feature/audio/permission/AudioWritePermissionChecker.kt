/*
 * Permission check for changing audio. It passes only when the permissions manager grants write
 * access for BASIC_AUDIO_FEATURES.
 */
package com.lorvirio.alarmmobile.feature.audio.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class AudioWritePermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Only write access is checked here; read-only permission is not enough to pass.
        return permissionsManager.hasWritePermissions(PermissionEnum.BASIC_AUDIO_FEATURES)
    }
}
