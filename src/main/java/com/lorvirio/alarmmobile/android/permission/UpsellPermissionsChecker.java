/*
 * Decides whether upsell offers are allowed by asking the permissions manager for read permission
 * on the offers entry.
 */
package com.lorvirio.alarmmobile.android.permission;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class UpsellPermissionsChecker implements PermissionsChecker
{
    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager)
    {
        // Consults only VIEW_UPSELL_OFFERS; the offer menu has its own entry, checked by
        // UpsellMenuPermissionsChecker.
        return permissionsManager.hasReadPermissions(PermissionEnum.VIEW_UPSELL_OFFERS);
    }
}
