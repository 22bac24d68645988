/*
 * Grants access only when the permissions manager reports write permission for
 * ACCESS_DEALER_PORTAL. Read permission alone returns false, and nothing else is consulted.
 */
package com.lorvirio.alarmmobile.android.permission;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class AccessDealerPortalPermissionsChecker implements PermissionsChecker {

    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager) {
        return permissionsManager.hasWritePermissions(PermissionEnum.ACCESS_DEALER_PORTAL);
    }
}
