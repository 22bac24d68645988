/*
 * Decides whether the cancel or verify alarm feature may be used. It requires write access to
 * CAN_CLIENT_CANCEL_VERIFY_ALARM, plus write access to either the customer verify or the customer
 * cancel permission.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.permission;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class CancelVerifyAlarmPermissionChecker implements PermissionsChecker {

	@Override
	public boolean hasSufficientPermissions(PermissionsManager permissionsManager) {
		// For example, holding the client permission and only CAN_CUSTOMER_CANCEL_AN_ALARM gives
		// true, while lacking the client permission gives false whatever else is held.
		return permissionsManager.hasWritePermissions(PermissionEnum.CAN_CLIENT_CANCEL_VERIFY_ALARM)
				&& (permissionsManager.hasWritePermissions(PermissionEnum.CAN_CUSTOMER_VERIFY_AN_ALARM) ||
						permissionsManager.hasWritePermissions(PermissionEnum.CAN_CUSTOMER_CANCEL_AN_ALARM));
	}

}
