/*
 * Allows the login information web view only when the permissions manager reports read permission
 * for LOGIN_INFORMATION_IN_APP.
 */
package com.lorvirio.alarmmobile.android.feature.logininformation.permission;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class LoginInformationWebViewPermissionsChecker implements PermissionsChecker {
    /**
     * Read permission alone is enough; no write permission is checked.
     */
    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager) {
        return permissionsManager.hasReadPermissions(PermissionEnum.LOGIN_INFORMATION_IN_APP);
    }
}
