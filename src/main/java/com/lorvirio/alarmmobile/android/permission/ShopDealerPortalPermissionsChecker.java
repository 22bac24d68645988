/*
 * Allows the dealer shop portal only when the permissions manager reports write permission on the
 * shop dealer portal entry.
 */
package com.lorvirio.alarmmobile.android.permission;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class ShopDealerPortalPermissionsChecker implements PermissionsChecker
{
    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager)
    {
        // Delegates entirely to hasWritePermissions; a null manager throws NullPointerException.
        return permissionsManager.hasWritePermissions(PermissionEnum.SHOP_DEALER_PORTAL);
    }
}
