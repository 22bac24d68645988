/*
 * Requires write permission on VIEW_CONTROL_IRRIGATION, the same permission
 * IrrigationPermissionsChecker tests for read. This checker is therefore stricter: it returns
 * false for read-only users.
 */
package com.lorvirio.alarmmobile.android.permission;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class IrrigationRunZonesPermissionsChecker implements PermissionsChecker {

    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager) {
        return permissionsManager.hasWritePermissions(PermissionEnum.VIEW_CONTROL_IRRIGATION);
    }
}
