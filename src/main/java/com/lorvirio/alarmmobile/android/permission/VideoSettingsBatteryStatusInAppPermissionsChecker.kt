/*
 * Enables the in-app battery status in video settings only with write access to
 * VIDEO_SETTINGS_BATTERY_STATUS_IN_APP; read access alone returns false.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class VideoSettingsBatteryStatusInAppPermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.VIDEO_SETTINGS_BATTERY_STATUS_IN_APP)
    }
}
