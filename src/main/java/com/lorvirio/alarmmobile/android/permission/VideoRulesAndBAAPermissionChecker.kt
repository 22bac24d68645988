/*
 * Combines the BAA read checker and the video rules checker, passing only when both pass against
 * the same permissions manager.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class VideoRulesAndBAAPermissionChecker : PermissionsChecker {
    private val baaPermissionChecker = VideoBAAReadPermissionChecker()
    private val videoRulesPermissionChecker = ViewVideoRulesPermissionChecker()

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // The && operator short-circuits, so the video rules check runs only after the BAA check
        // passes.
        return baaPermissionChecker.hasSufficientPermissions(permissionsManager) &&
            videoRulesPermissionChecker.hasSufficientPermissions(permissionsManager)
    }
}
