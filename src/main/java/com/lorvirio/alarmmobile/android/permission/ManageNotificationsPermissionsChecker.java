/*
 * Requires read permission on EVENT_NOTIFICATIONS_NOTIFICATIONS and VIEW_CHANGE_ADDRESS_BOOK plus
 * FCM support on the device. AddNotificationPermissionsChecker needs write on the same pair, so a
 * read-only user passes here but fails there.
 */
package com.lorvirio.alarmmobile.android.permission;

import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class ManageNotificationsPermissionsChecker implements PermissionsChecker {

    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager) {
        return permissionsManager.hasReadPermissions(PermissionEnum.EVENT_NOTIFICATIONS_NOTIFICATIONS)
                && permissionsManager.hasReadPermissions(PermissionEnum.VIEW_CHANGE_ADDRESS_BOOK)
                && BaseVersionUtils.deviceSupportsFcm();
    }
}
