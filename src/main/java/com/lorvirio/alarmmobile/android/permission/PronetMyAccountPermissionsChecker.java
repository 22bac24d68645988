/*
 * Returns true only when write permission on PRONET_MY_ACCOUNT_IN_APP is granted. Read access
 * alone yields false, and nothing else affects the result.
 */
package com.lorvirio.alarmmobile.android.permission;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class PronetMyAccountPermissionsChecker implements PermissionsChecker {

    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager) {
        return permissionsManager.hasWritePermissions(PermissionEnum.PRONET_MY_ACCOUNT_IN_APP);
    }
}
