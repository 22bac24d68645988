/*
 * Allows device management only when the permissions manager reports read permission for
 * CAN_MANAGE_CUSTOMER_DEVICES.
 */
package com.lorvirio.alarmmobile.android.feature.managedevices.permission;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class ManageDevicesPermissionsChecker implements PermissionsChecker {
    /**
     * Only read permission is tested; no write check is made.
     */
    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager) {
        return permissionsManager.hasReadPermissions(PermissionEnum.CAN_MANAGE_CUSTOMER_DEVICES);
    }
}
