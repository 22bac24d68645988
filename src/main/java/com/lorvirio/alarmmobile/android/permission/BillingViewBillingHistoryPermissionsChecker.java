/*
 * Passes with read permission on CUSTOMER_VIEW_BILLING_HISTORY. The make-payment and
 * change-payment-method checkers extend this class, so editing this rule changes both.
 */
package com.lorvirio.alarmmobile.android.permission;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class BillingViewBillingHistoryPermissionsChecker implements PermissionsChecker {

    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager) {
        return permissionsManager.hasReadPermissions(PermissionEnum.CUSTOMER_VIEW_BILLING_HISTORY);
    }
}
