/*
 * Returns true when read permission on MOBILE_CAMERA_GROUPS is granted. Write access is never
 * checked, and no other permission or device condition contributes.
 */
package com.lorvirio.alarmmobile.android.permission;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class MobileCameraGroupsPermissionChecker implements PermissionsChecker {

    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager) {
        return permissionsManager.hasReadPermissions(PermissionEnum.MOBILE_CAMERA_GROUPS);
    }
}
