/*
 * Passes only when the user holds write permission on STREAM_ADC_CAMERAS_TO_PANEL, so read-only
 * access is not enough. The presenter uses this result to decide whether to show the
 * stream-to-panel entry.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.main.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class StreamVideoToPanelPermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.STREAM_ADC_CAMERAS_TO_PANEL)
    }
}
