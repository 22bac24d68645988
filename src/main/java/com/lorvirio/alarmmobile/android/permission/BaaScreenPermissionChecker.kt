/*
 * Checks read permission on BAA_FEATURE_PAGE through the ReadPermissionsChecker base.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

class BaaScreenPermissionChecker: ReadPermissionsChecker(
    permission = PermissionEnum.BAA_FEATURE_PAGE
)
