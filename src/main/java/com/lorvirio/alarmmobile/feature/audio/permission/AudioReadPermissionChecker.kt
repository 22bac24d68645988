/*
 * Permission check for reading audio. It passes only when the permissions manager grants read
 * access for BASIC_AUDIO_FEATURES.
 */
package com.lorvirio.alarmmobile.feature.audio.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class AudioReadPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Only read access is checked here; write access is the job of the separate write checker.
        return permissionsManager.hasReadPermissions(PermissionEnum.BASIC_AUDIO_FEATURES)
    }
}
