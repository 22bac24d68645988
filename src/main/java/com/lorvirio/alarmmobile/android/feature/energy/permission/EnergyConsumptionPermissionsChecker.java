/*
 * Allows energy consumption operations only when the given PermissionsManager reports read
 * permission for VIEW_ENERGY_CONSUMPTION; no other permission is checked.
 */
package com.lorvirio.alarmmobile.android.feature.energy.permission;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

/**
 * Checks permissions for performing energy consumption related operations.
 */
public class EnergyConsumptionPermissionsChecker implements PermissionsChecker {

    @Override
    public boolean hasSufficientPermissions(PermissionsManager manager) {
        return manager.hasReadPermissions(PermissionEnum.VIEW_ENERGY_CONSUMPTION);
    }
}
