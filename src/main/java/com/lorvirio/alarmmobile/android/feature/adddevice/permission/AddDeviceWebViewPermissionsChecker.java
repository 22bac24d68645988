/*
 * Allows the in-app add-device web view only when the permissions manager reports read permission
 * for ALLOW_CUSTOMER_DEVICE_INSTALL_IN_APP; no other permission is checked.
 */
package com.lorvirio.alarmmobile.android.feature.adddevice.permission;

import androidx.annotation.NonNull;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class AddDeviceWebViewPermissionsChecker implements PermissionsChecker {
    @Override
    public boolean hasSufficientPermissions(@NonNull PermissionsManager permissionsManager) {
        return permissionsManager.hasReadPermissions(PermissionEnum.ALLOW_CUSTOMER_DEVICE_INSTALL_IN_APP);
    }
}
