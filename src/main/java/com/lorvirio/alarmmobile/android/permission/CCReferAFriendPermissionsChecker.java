/*
 * Returns true when read permission on CC_REFER_A_FRIEND is present.
 * ReferAFriendPermissionsChecker reads this same permission to refuse the regular refer-a-friend
 * card.
 */
package com.lorvirio.alarmmobile.android.permission;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class CCReferAFriendPermissionsChecker implements PermissionsChecker {

    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager) {
        return permissionsManager.hasReadPermissions(PermissionEnum.CC_REFER_A_FRIEND);
    }
}
