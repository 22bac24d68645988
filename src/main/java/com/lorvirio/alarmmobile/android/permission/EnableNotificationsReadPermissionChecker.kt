/*
 * Read check on CAN_ENABLE_DEVICE_NOTIFICATIONS, used by FCMPermissionsChecker without a system
 * group.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

class EnableNotificationsReadPermissionChecker : ReadPermissionsChecker(
    PermissionEnum.CAN_ENABLE_DEVICE_NOTIFICATIONS
)
