/*
 * Returns true when the permissions manager grants read access to DEALER_BASED_REFER_A_FRIEND.
 * Write access is not consulted, and no other permission affects the result.
 */
package com.lorvirio.alarmmobile.android.permission;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class DealerBasedReferAFriendPermissionsChecker implements PermissionsChecker {
    
    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager) {
        return permissionsManager.hasReadPermissions(PermissionEnum.DEALER_BASED_REFER_A_FRIEND);
    }
}
