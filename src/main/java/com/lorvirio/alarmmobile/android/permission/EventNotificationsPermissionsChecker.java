/*
 * Requires write permission on EVENT_NOTIFICATIONS_NOTIFICATIONS only. Unlike the add and manage
 * notification checkers, it checks neither the address-book permission nor FCM support on the
 * device.
 */
package com.lorvirio.alarmmobile.android.permission;

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;

public class EventNotificationsPermissionsChecker implements PermissionsChecker {

    @Override
    public boolean hasSufficientPermissions(PermissionsManager permissionsManager) {
        return permissionsManager.hasWritePermissions(PermissionEnum.EVENT_NOTIFICATIONS_NOTIFICATIONS);
    }
}
