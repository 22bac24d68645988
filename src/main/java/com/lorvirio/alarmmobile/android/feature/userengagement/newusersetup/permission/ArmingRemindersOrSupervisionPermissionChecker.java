/*
 * Passes the permission check when the manager reports write access to either arming supervision
 * or arming reminders.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.permission;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class ArmingRemindersOrSupervisionPermissionChecker implements PermissionsChecker {
    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager) {
        // Short-circuit OR: the reminders check runs only when supervision write access is absent.
        return permissionsManager.hasWritePermissions(PermissionEnum.ARMING_SUPERVISION)
                || permissionsManager.hasWritePermissions(PermissionEnum.ARMING_REMINDERS);
    }
}
