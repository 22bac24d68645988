package com.lorvirio.alarmmobile.android.feature.intercom.permissions

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

/**
 * A concrete [PermissionsChecker] that determines if the user has sufficient access for the video intercom mobile directory feature. To have permission for this feature, the user must have
 * the following permission tree:
 * * [PermissionEnum.VIDEO_INTERCOM_MOBILE_DIRECTORY_CROSS_UNIT]
 * * [PermissionEnum.VIDEO_INTERCOM_MOBILE_DIRECTORY_USER]
 * OR
 * * [PermissionEnum.VIDEO_INTERCOM_MOBILE_DIRECTORY_MANAGE]
 *
 * Note: The `MANAGE` permission overrides granted `USER` and `CROSS_UNIT` permissions
 */
class VideoIntercomMobileDirectoryPermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // All three permissions are tested for write access, not read. MANAGE alone is enough;
        // otherwise USER and CROSS_UNIT must both be granted, and either one alone is refused.
        return permissionsManager.hasWritePermissions(PermissionEnum.VIDEO_INTERCOM_MOBILE_DIRECTORY_MANAGE) ||
            (permissionsManager.hasWritePermissions(PermissionEnum.VIDEO_INTERCOM_MOBILE_DIRECTORY_USER) &&
                permissionsManager.hasWritePermissions(PermissionEnum.VIDEO_INTERCOM_MOBILE_DIRECTORY_CROSS_UNIT))
    }
}
