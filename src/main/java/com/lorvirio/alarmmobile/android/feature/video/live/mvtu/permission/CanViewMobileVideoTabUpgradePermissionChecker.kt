/*
 * Grants access to the mobile video tab upgrade only when the permissions manager reports read
 * permission for it and the ShouldSupportMvtu flag is also set; both must hold.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.permission

import com.lorvirio.alarmmobile.android.feature.video.debug.ShouldSupportMvtu
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class CanViewMobileVideoTabUpgradePermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.CAN_VIEW_MOBILE_VIDEO_TAB_UPGRADE) && ShouldSupportMvtu.value
    }
}
