/*
 * Checks read permission on VIEW_CONTROL_IRRIGATION. IrrigationRunZonesPermissionsChecker tests
 * write permission on the same permission, so read-only users pass here but fail there.
 */
package com.lorvirio.alarmmobile.android.permission;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class IrrigationPermissionsChecker implements PermissionsChecker {

    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager) {
        return permissionsManager.hasReadPermissions(PermissionEnum.VIEW_CONTROL_IRRIGATION);
    }
}
