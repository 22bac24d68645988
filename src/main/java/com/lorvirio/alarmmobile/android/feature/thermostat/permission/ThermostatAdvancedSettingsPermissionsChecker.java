/*
 * Grants access to thermostat advanced settings by asking the supplied permissions manager only
 * for read permission on ADVANCED_HVAC_CONFIGURATION; write permission plays no part in the
 * result.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.permission;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class ThermostatAdvancedSettingsPermissionsChecker implements PermissionsChecker
{
    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager)
    {
        return permissionsManager.hasReadPermissions(PermissionEnum.ADVANCED_HVAC_CONFIGURATION);
    }
}
