/*
 * Grants access to the in-app rules builder only when the permissions manager reports read
 * permission for RULES_BUILDER_IN_APP.
 */
package com.lorvirio.alarmmobile.android.feature.rules.permissions;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class RulesWebViewPermissionsChecker implements PermissionsChecker {
    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager) {
        // Read access alone is enough; no write permission is checked.
        return permissionsManager.hasReadPermissions(PermissionEnum.RULES_BUILDER_IN_APP);
    }
}
