/*
 * Enables the Twitter integration when the permissions manager reports read permission on that
 * integration entry.
 */
package com.lorvirio.alarmmobile.android.permission;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class TwitterPermissionsChecker implements PermissionsChecker
{
    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager)
    {
        // A single delegated check with no extra conditions; a null manager throws
        // NullPointerException.
        return permissionsManager.hasReadPermissions(PermissionEnum.TWITTER_INTEGRATION);
    }
}
