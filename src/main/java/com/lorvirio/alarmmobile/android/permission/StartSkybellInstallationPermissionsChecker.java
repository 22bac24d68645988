/*
 * Allows starting a doorbell camera installation when the permissions manager reports read
 * permission on doorbell camera registration.
 */
package com.lorvirio.alarmmobile.android.permission;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class StartSkybellInstallationPermissionsChecker implements PermissionsChecker
{
    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager)
    {
        // Checks read rather than write permission on the registration entry; a null manager
        // throws NullPointerException.
        return permissionsManager.hasReadPermissions(PermissionEnum.REGISTER_DOORBELL_CAMERA);
    }
}
