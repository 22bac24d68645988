/*
 * Decides whether the upsell offer menu is allowed by asking the permissions manager for read
 * permission on that menu entry.
 */
package com.lorvirio.alarmmobile.android.permission;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class UpsellMenuPermissionsChecker implements PermissionsChecker
{
    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager)
    {
        // Consults only the menu entry, not VIEW_UPSELL_OFFERS, which UpsellPermissionsChecker
        // checks.
        return permissionsManager.hasReadPermissions(PermissionEnum.VIEW_UPSELL_OFFER_MENU);
    }
}
