/*
 * Grants read access to mobile device names only when the user holds read permission for
 * UNIFY_MOBILE_DEVICE_NAMES and the EnableUnifiedMobileDeviceNames debug switch is on.
 */
package com.lorvirio.alarmmobile.android.feature.managedevices.permission

import com.lorvirio.alarmmobile.android.feature.managedevices.debug.EnableUnifiedMobileDeviceNames
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * Allow read access to the mobile device names
 */
class UnifyMobileDeviceNamesReadPermissionChecker : PermissionsChecker {

    /**
     * The permission is checked first, so the debug switch is read only when it passes. If the
     * switch is turned off, the check returns false even for a user who has the permission.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager)
            : Boolean = permissionsManager.hasReadPermissions(
        PermissionEnum.UNIFY_MOBILE_DEVICE_NAMES
    ) && EnableUnifiedMobileDeviceNames.value
}
