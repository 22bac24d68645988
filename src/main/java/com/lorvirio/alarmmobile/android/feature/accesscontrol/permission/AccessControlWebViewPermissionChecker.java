/*
 * Grants access to the in-app access control UI only when the permissions manager reports read
 * permission for USES_ACCESS_CONTROL_UI_IN_APP; write permissions play no part in this check.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.permission;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class AccessControlWebViewPermissionChecker implements PermissionsChecker {

    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager) {
        return permissionsManager.hasReadPermissions(PermissionEnum.USES_ACCESS_CONTROL_UI_IN_APP);
    }
}
