/*
 * Grants the z-wave scenes feature only when the permissions manager reports read permission on
 * remotes; no other permission is consulted and write permission is not required.
 */
package com.lorvirio.alarmmobile.android.feature.zwavescenes.permission;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

/**
 * Permission checker for the z-wave scenes feature.
 */

public class ZWaveScenesPermissionChecker implements PermissionsChecker {

    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager) {
        return permissionsManager.hasReadPermissions(PermissionEnum.REMOTES);
    }
}
