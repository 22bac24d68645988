/*
 * Grants access to the users management web view only when the permissions manager reports read
 * permission for USERS_MANAGEMENT_IN_APP.
 */
package com.lorvirio.alarmmobile.android.feature.usersmanagement.permission;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class UsersManagementWebViewPermissionsChecker implements PermissionsChecker {
    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager) {
        return permissionsManager.hasReadPermissions(PermissionEnum.USERS_MANAGEMENT_IN_APP);
    }
}
