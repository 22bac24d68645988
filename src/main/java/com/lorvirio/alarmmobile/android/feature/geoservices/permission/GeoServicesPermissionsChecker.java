/*
 * Passes only when the permissions manager reports write permission for VIEW_CHANGE_GEO_FENCES, so
 * read-only access to that permission is not enough.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.permission;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

/**
 * Class to help determine Geo Services visibility based on user permissions.
 */

public class GeoServicesPermissionsChecker implements PermissionsChecker {
    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager) {
        // The checker keeps no state, so one instance can be reused.
        return permissionsManager.hasWritePermissions(PermissionEnum.VIEW_CHANGE_GEO_FENCES);
    }

}
