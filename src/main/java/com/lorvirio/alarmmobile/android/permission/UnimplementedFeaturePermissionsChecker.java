package com.lorvirio.alarmmobile.android.permission;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

/**
 * Always returns false for permissionsChecker.  For feature that cannot be implemented yet linked to permissionsChecker
 */
public class UnimplementedFeaturePermissionsChecker implements PermissionsChecker
{

    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager)
    {
        // Ignores the manager entirely, so the check fails for every user whatever permissions
        // they hold.
        return false;
    }
}
