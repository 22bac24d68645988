/*
 * Grants access to the emergency contact passcode feature only when the permissions manager
 * reports both write access to the automated service provider permission and read access to the
 * site passcode permission.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.permissions;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class EmergencyContactsPasscodePermissionsChecker implements PermissionsChecker {
	@Override
	public boolean hasSufficientPermissions(PermissionsManager permissionsManager) {
		return permissionsManager.hasWritePermissions(PermissionEnum.USES_CS_AUTOMATED_SERVICE_PROVIDER) &&
				permissionsManager.hasReadPermissions(PermissionEnum.VIEW_CHANGE_CS_SITE_PASSCODE);
	}
}
