/*
 * Passes the permission check only when the manager reports write access to the new user setup
 * wizard permission, and consults no other permission to reach its answer.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.permission;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class NewUserSetupPermissionChecker implements PermissionsChecker {
    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager) {
        return permissionsManager.hasWritePermissions(PermissionEnum.SEE_NEW_USER_SETUP_WIZARD);
    }
}
