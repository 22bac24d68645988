/*
 * Decides whether feedback can be sent by checking write permission, not read, on the feedback
 * entry through the given manager.
 */
package com.lorvirio.alarmmobile.android.permission;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class SendFeedbackPermissionsChecker implements PermissionsChecker
{
    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager)
    {
        // Returns the manager's answer unchanged; a null manager throws NullPointerException.
        return permissionsManager.hasWritePermissions(PermissionEnum.USER_CAN_LEAVE_FEEDBACK);
    }
}
