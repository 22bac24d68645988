package com.lorvirio.alarmmobile.android.feature.activityhistory.permission

import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * Checker for Activity Page quick filter write permission
 * This checker ensures that the user has both:
 * 1. The Activity Page quick filter feature enabled
 * 2. The required write permissions
 */
class ActivityPageQuickFilterWritePermissionChecker : PermissionsChecker {
    /**
     * Checks if the user has sufficient permissions to use the Activity Page quick filter.
     * @param permissionsManager The permissions manager to check against
     * @return true if the quick filter is shown and write permissions are available, false otherwise
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // The feature flag is checked first, so with quick filters hidden the write permission is
        // never queried and the result is false.
        return Utils.isShowActivityQuickFilters() && permissionsManager.hasWritePermissions(PermissionEnum.ACTIVITY_PAGE_QUICK_FILTERS)
    }
}
