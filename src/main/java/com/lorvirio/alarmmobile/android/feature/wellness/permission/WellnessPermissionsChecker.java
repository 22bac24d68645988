/*
 * Reports the wellness feature as usable when the permissions manager grants read permission for
 * WELLNESS.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.permission;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

/**
 * Permissions checker for Wellness
 */
public class WellnessPermissionsChecker implements PermissionsChecker {
    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager) {
        // Only read access is checked, so a user who can view but not change wellness data still
        // passes.
        return permissionsManager.hasReadPermissions(PermissionEnum.WELLNESS);
    }
}
