/*
 * Grants access to panel device settings when the permissions manager reports read permission for
 * CAN_MODIFY_PANEL_SETTINGS_USING_APP. It keeps no state, so a single instance can serve every
 * check.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.permissions;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class GetPanelDeviceSettingsPermissionsChecker implements PermissionsChecker
{
    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager)
    {
        return permissionsManager.hasReadPermissions(PermissionEnum.CAN_MODIFY_PANEL_SETTINGS_USING_APP);
    }
}
