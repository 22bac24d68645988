/*
 * Delegates to the package-private MobileLocationPermissionsCheckerInternal, so its result is
 * exactly what that class reports for the given manager.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.permission;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

/**
 * Class to help determine mobile location permissions based on user permissions.
 */

public class MobileLocationPermissionsChecker implements PermissionsChecker {
    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager) {
        // A fresh instance is created on every call, which works because the internal checker
        // holds no state.
        return new MobileLocationPermissionsCheckerInternal().hasSufficientPermissions(permissionsManager);
    }
}
