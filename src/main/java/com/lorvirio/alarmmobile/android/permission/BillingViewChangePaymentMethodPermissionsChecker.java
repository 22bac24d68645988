/*
 * Needs the inherited billing-history read permission first, then write permission on
 * CUSTOMER_VIEW_CHANGE_PAYMENT_METHOD. If either is missing it returns false, and the second query
 * is skipped when the first fails.
 */
package com.lorvirio.alarmmobile.android.permission;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class BillingViewChangePaymentMethodPermissionsChecker extends BillingViewBillingHistoryPermissionsChecker {

    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager) {
        return super.hasSufficientPermissions(permissionsManager) && permissionsManager.hasWritePermissions(PermissionEnum.CUSTOMER_VIEW_CHANGE_PAYMENT_METHOD);
    }
}
