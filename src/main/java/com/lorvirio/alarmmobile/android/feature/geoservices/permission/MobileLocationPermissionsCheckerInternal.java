/*
 * Passes only when the manager reports write permission for MOBILE_LOCATION. Because the class is
 * package-private, code outside this package reaches it through MobileLocationPermissionsChecker.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.permission;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

/**
 * Class to help determine mobile location permissions based on user permissions.
 */

class MobileLocationPermissionsCheckerInternal implements PermissionsChecker {
    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager) {
        // Read-only access is not enough.
        return permissionsManager.hasWritePermissions(PermissionEnum.MOBILE_LOCATION);
    }
}
