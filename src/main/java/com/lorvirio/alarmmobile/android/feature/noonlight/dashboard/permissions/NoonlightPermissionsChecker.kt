package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.permissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * Checks if user has sufficient permissions to access Safety button.
 *
 * Dependencies on config enabled and write permissions.
 * */
class NoonlightPermissionsChecker(
    private val isSafetyButtonEnabled: Boolean = true
) : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Both conditions must hold. A disabled config hides the button even with NOONLIGHT write
        // permission, and the permission lookup is then skipped.
        return isSafetyButtonEnabled && permissionsManager.hasWritePermissions(PermissionEnum.NOONLIGHT)
    }
}
