/*
 * Allows viewing video recording rules when read permission is reported for any one of three
 * recording triggers: motion, event or digital input.
 */
package com.lorvirio.alarmmobile.android.permission;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class ViewVideoRulesPermissionChecker implements PermissionsChecker
{
    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager)
    {
        // Checks run in order and stop at the first one granted; for example, motion false and
        // event true returns true without querying digital input, and all three false returns
        // false.
        return permissionsManager.hasReadPermissions(PermissionEnum.VIEW_CHANGE_MOTION_TRIGGERED_RECORDING)
                || permissionsManager.hasReadPermissions(PermissionEnum.VIEW_CHANGE_EVENT_TRIGGERED_RECORDING)
                || permissionsManager.hasReadPermissions(PermissionEnum.DIGITAL_INPUT_TRIGGERED_RECORDING);
    }
}
