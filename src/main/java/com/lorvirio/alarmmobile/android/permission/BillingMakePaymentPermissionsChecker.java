/*
 * Inherits the read check on CUSTOMER_VIEW_BILLING_HISTORY and adds write permission on
 * CUSTOMER_MAKE_PAYMENT. The inherited check runs first, so the payment permission is queried only
 * when history is viewable.
 */
package com.lorvirio.alarmmobile.android.permission;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class BillingMakePaymentPermissionsChecker extends BillingViewBillingHistoryPermissionsChecker {

    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager) {
        return super.hasSufficientPermissions(permissionsManager) && permissionsManager.hasWritePermissions(PermissionEnum.CUSTOMER_MAKE_PAYMENT);
    }
}
