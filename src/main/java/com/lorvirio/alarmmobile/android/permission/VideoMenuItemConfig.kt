/*
 * Computes two menu flags once, at construction, from three permission checks against the
 * multi-system access manager: video, doorbell read and the override permission.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

data class VideoMenuItemConfig(private val multiSystemAccessManager: IMultiSystemAccessManager) {
    /**
     * These values are fixed when the instance is created, so later permission changes need a new
     * instance.
     */
    private val hasVideoPermission =
        multiSystemAccessManager.hasSufficientPermissions(VideoPermissionsChecker())
    private val hasDoorbellPermission =
        multiSystemAccessManager.hasSufficientPermissions(DoorbellReadPermissionChecker())
    private val hasShouldOverrideVideoTabWithDoorbellTabPermission =
        multiSystemAccessManager.hasSufficientPermissions(
            ReadPermissionsChecker(
                PermissionEnum.OVERRIDE_VIDEO_TAB_WITH_DOORBELL_TAB
            )
        )

    /**
     * Example: video granted with no override gives false, while video missing gives true whatever
     * the override is.
     */
    val shouldOverrideVideoTabWithDoorbellTab =
        !hasVideoPermission || hasShouldOverrideVideoTabWithDoorbellTabPermission

    val shouldRemoveVideoDoorbellMenuItem = !hasVideoPermission && !hasDoorbellPermission
}
