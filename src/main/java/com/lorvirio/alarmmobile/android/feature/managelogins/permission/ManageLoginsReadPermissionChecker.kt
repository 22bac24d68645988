/*
 * Checks read access for the MANAGE_LOGINS permission by handing it to the shared read-permissions
 * checker.
 */
package com.lorvirio.alarmmobile.android.feature.managelogins.permission

import com.lorvirio.alarmmobile.android.permission.ReadPermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

class ManageLoginsReadPermissionChecker : ReadPermissionsChecker(PermissionEnum.MANAGE_LOGINS)
