/*
 * Requires read access to RESTRICTED_ACCESS through the shared read checker.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

class RestrictedAccessPermissionChecker : ReadPermissionsChecker(PermissionEnum.RESTRICTED_ACCESS)
