package com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * The other Family Circle checkers use this as their default base check.
 */
class FamilyCirclePermissionsChecker : PermissionsChecker {

    // Always denies access
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return false
    }
}
