/*
 * Decides whether the devices card may be shown. The answer depends only on whether BottomNavUtils
 * reports the bottom navigation as active, and the permissions manager passed in is ignored.
 */
package com.lorvirio.alarmmobile.android.feature.devicescard.permission

import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class DevicesCardPermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return BottomNavUtils.isBottomNavActive()
    }
}
