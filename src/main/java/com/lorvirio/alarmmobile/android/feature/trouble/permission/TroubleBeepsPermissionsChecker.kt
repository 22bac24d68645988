/*
 * Combines three read-permission checks into one gate for trouble-beep settings.
 */
package com.lorvirio.alarmmobile.android.feature.trouble.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager

class TroubleBeepsPermissionsChecker : PermissionsChecker {
    /**
     * True only when the silence and panel-settings read permissions are granted and the ack read
     * permission is not. For example, silence and panel with ack also granted gives false.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager) =
        permissionsManager.hasReadPermissions(PermissionEnum.CAN_SILENCE_TROUBLE_BEEPS_NEW) &&
                !permissionsManager.hasReadPermissions(PermissionEnum.CAN_ACK_TROUBLE_BEEPS) &&
                permissionsManager.hasReadPermissions(PermissionEnum.CAN_MODIFY_PANEL_SETTINGS_USING_APP)
}
