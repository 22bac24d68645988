/*
 * Allows widget management only when the permissions manager grants write permission for
 * MANAGE_WIDGETS.
 */
package com.lorvirio.alarmmobile.android.feature.widgets.permissions;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class ManageWidgetsPermissionsChecker implements PermissionsChecker{
    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager) {
        // Only write access is checked here.
        return permissionsManager.hasWritePermissions(PermissionEnum.MANAGE_WIDGETS);
    }
}
