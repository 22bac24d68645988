/*
 * Returns true when read permission on SUPPORTS_DIRECT_VIDEO_STREAMING is granted. The result
 * depends only on that one permission, with no device or version check involved.
 */
package com.lorvirio.alarmmobile.android.permission;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class DirectStreamingPermissionsChecker implements PermissionsChecker {

    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager) {
        return permissionsManager.hasReadPermissions(PermissionEnum.SUPPORTS_DIRECT_VIDEO_STREAMING);
    }
}
