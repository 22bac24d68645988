/*
 * Allows video when the manager reports read permission on saved clips or on live video.
 */
package com.lorvirio.alarmmobile.android.permission;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class VideoPermissionsChecker implements PermissionsChecker
{
    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager)
    {
        // Short-circuits: live video is queried only when saved-clip read permission is absent, so
        // saved false and live true returns true.
        return permissionsManager.hasReadPermissions(PermissionEnum.VIEW_SAVED_VIDEO_CLIPS) || permissionsManager.hasReadPermissions(PermissionEnum.VIEW_LIVE_VIDEO);
    }
}
