/*
 * Shows the panel panic card only when the user can write PANIC_BUTTON and cannot write
 * REMOTE_ARMING.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class PanelPanicCardPermissionChecker : PermissionsChecker {
    /**
     * Example: panic write with remote arming write gives false, and panic write alone gives true.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasWritePermissions(PermissionEnum.PANIC_BUTTON) &&
            !permissionsManager.hasWritePermissions(PermissionEnum.REMOTE_ARMING)
}
