/*
 * Decides whether central station information can be shown. Read access to the automated service
 * provider permission is required, plus read access to at least one of site phone, contacts, site
 * passcode or put-on-test.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.permissions;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class ViewChangeCentralStationInfoPermissionsChecker implements PermissionsChecker {
	@Override
	public boolean hasSufficientPermissions(PermissionsManager permissionsManager) {
		// Short-circuit evaluation stops at the first check that settles the result, so later
		// permissions are not queried once the outcome is known.
		return permissionsManager.hasReadPermissions(PermissionEnum.USES_CS_AUTOMATED_SERVICE_PROVIDER) &&
				(permissionsManager.hasReadPermissions(PermissionEnum.VIEW_CHANGE_CS_SITE_PHONE) ||
						permissionsManager.hasReadPermissions(PermissionEnum.VIEW_CHANGE_CS_CONTACTS) ||
						permissionsManager.hasReadPermissions(PermissionEnum.VIEW_CHANGE_CS_SITE_PASSCODE) ||
						permissionsManager.hasReadPermissions(PermissionEnum.PUT_CS_ON_TEST));
	}

}
