/*
 * Allows the saved clips history only when the permissions manager reports read permission on
 * saved video clips.
 */
package com.lorvirio.alarmmobile.android.permission;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class SavedClipsHistoryPermissionsChecker implements PermissionsChecker
{
    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager)
    {
        // Read access is enough here; a null manager throws NullPointerException.
        return permissionsManager.hasReadPermissions(PermissionEnum.VIEW_SAVED_VIDEO_CLIPS);
    }
}
