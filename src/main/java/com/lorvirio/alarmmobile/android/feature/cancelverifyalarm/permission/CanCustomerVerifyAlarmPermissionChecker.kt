/*
 * Gates the verify-alarm feature: a customer passes only when the permissions manager reports
 * write access for CAN_CUSTOMER_VERIFY_AN_ALARM, and read access is not consulted here.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class CanCustomerVerifyAlarmPermissionChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.CAN_CUSTOMER_VERIFY_AN_ALARM)
    }
}
