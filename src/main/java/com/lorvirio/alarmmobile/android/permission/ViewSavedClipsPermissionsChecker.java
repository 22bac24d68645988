/*
 * Requires write permission, not read, on saved video clips before the saved clips view is
 * allowed.
 */
package com.lorvirio.alarmmobile.android.permission;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class ViewSavedClipsPermissionsChecker implements PermissionsChecker
{
    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager)
    {
        // Compare SavedClipsHistoryPermissionsChecker, which checks read permission on the same
        // entry.
        return permissionsManager.hasWritePermissions(PermissionEnum.VIEW_SAVED_VIDEO_CLIPS);
    }
}
