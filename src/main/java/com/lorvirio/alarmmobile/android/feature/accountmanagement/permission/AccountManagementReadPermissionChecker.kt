/*
 * Checks read access for account management by fixing the inherited permission checker to
 * ACCOUNT_MANAGEMENT_IN_APP.
 */
package com.lorvirio.alarmmobile.android.feature.accountmanagement.permission

import com.lorvirio.alarmmobile.android.permission.ReadPermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

internal class AccountManagementReadPermissionChecker: ReadPermissionsChecker(
    permission = PermissionEnum.ACCOUNT_MANAGEMENT_IN_APP) {
}
