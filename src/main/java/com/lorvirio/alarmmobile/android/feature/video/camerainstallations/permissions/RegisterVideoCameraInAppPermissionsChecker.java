/*
 * Allows in-app video camera registration when the permissions manager reports read permission for
 * REGISTER_VIDEO_CAMERA_IN_APP. Write permission is not consulted.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.permissions;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class RegisterVideoCameraInAppPermissionsChecker implements PermissionsChecker
{
    public boolean hasSufficientPermissions(PermissionsManager manager)
    {
        return manager.hasReadPermissions(PermissionEnum.REGISTER_VIDEO_CAMERA_IN_APP);
    }
}
