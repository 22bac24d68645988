/*
 * Requires write permission on both EVENT_NOTIFICATIONS_NOTIFICATIONS and
 * VIEW_CHANGE_ADDRESS_BOOK, plus FCM support on the device. Because of short-circuiting, the
 * device check runs only after both permissions pass, and any single failure returns false.
 */
package com.lorvirio.alarmmobile.android.permission;

import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class AddNotificationPermissionsChecker implements PermissionsChecker {

    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager) {
        return permissionsManager.hasWritePermissions(PermissionEnum.EVENT_NOTIFICATIONS_NOTIFICATIONS)
                && permissionsManager.hasWritePermissions(PermissionEnum.VIEW_CHANGE_ADDRESS_BOOK)
                && BaseVersionUtils.deviceSupportsFcm();
    }
}
