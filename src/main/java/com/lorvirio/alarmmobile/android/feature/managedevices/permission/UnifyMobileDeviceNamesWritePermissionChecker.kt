/*
 * Grants write access to mobile device names only when all three conditions hold: write permission
 * on UNIFY_MOBILE_DEVICE_NAMES, write permission on CAN_MANAGE_CUSTOMER_DEVICES, and the debug
 * switch being on.
 */
package com.lorvirio.alarmmobile.android.feature.managedevices.permission

import com.lorvirio.alarmmobile.android.feature.managedevices.debug.EnableUnifiedMobileDeviceNames
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * Allow write access to the mobile device names
 */
class UnifyMobileDeviceNamesWritePermissionChecker : PermissionsChecker {

    /**
     * The check short-circuits left to right. A user who can write device names but cannot manage
     * customer devices still gets false, and DeviceNameFragment then leaves the name field
     * disabled.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasWritePermissions(PermissionEnum.UNIFY_MOBILE_DEVICE_NAMES)
                && permissionsManager.hasWritePermissions(PermissionEnum.CAN_MANAGE_CUSTOMER_DEVICES)
            && EnableUnifiedMobileDeviceNames.value
}
