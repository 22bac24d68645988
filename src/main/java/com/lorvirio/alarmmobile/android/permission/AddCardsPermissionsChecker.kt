package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class AddCardsPermissionsChecker : PermissionsChecker {
    /**
     * The permissions manager is ignored; the result depends only on whether bottom nav is active.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Only show this card if the bottom nav is not active
        return !BottomNavUtils.isBottomNavActive()
    }
}
