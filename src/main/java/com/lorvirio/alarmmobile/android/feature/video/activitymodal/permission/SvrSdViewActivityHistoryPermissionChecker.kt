package com.lorvirio.alarmmobile.android.feature.video.activitymodal.permission

import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * User can view the SVR/SD recording activity history if they have the SVR_SD_VIEW_ACTIVITY_HISTORY
 * and VIEW_SYSTEM_HISTORY read permissions and the new event history UI is enabled.
 */
class SvrSdViewActivityHistoryPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // All three must hold. The && operators short-circuit left to right, so the UI flag and
        // VIEW_SYSTEM_HISTORY are consulted only after the earlier checks pass.
        return permissionsManager.hasReadPermissions(PermissionEnum.SVR_SD_VIEW_ACTIVITY_HISTORY) &&
                Utils.isNewEventHistoryUIEnabled() &&
                permissionsManager.hasReadPermissions(PermissionEnum.VIEW_SYSTEM_HISTORY)
    }
}
