/*
 * Shows the regular refer-a-friend card only when read permission on SHOW_REFER_A_FRIEND_CARD is
 * present and read permission on CC_REFER_A_FRIEND is absent.
 */
package com.lorvirio.alarmmobile.android.permission;

import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class ReferAFriendPermissionsChecker implements PermissionsChecker {

    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager) {

        // This check runs first and takes precedence: having both permissions still returns false.
        if(permissionsManager.hasReadPermissions(PermissionEnum.CC_REFER_A_FRIEND)) {
            BaseLogger.i("Customer Connections refer a friend enabled, cannot show regular refer a friend");
            return false;
        }

        return permissionsManager.hasReadPermissions(PermissionEnum.SHOW_REFER_A_FRIEND_CARD);
    }
}
