/*
 * Grants access to event messages when the permissions manager reports read permission for
 * VIEW_EVENT_MESSAGE; write permission is not checked here.
 */
package com.lorvirio.alarmmobile.android.feature.eventmessage.permissions;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class EventMessagePermissionsChecker implements PermissionsChecker {
    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager) {
        return permissionsManager.hasReadPermissions(PermissionEnum.VIEW_EVENT_MESSAGE);
    }
}
