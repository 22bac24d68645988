/*
 * Grants access to the daily summary only when the permissions manager reports read permission for
 * VIEW_DAILY_SUMMARY; no other permission is checked.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class DailySummaryPermissionChecker: PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.VIEW_DAILY_SUMMARY)
    }
}
