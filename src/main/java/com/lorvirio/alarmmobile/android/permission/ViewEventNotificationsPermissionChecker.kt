/*
 * Requires read access to EVENT_NOTIFICATIONS_NOTIFICATIONS through the shared read checker.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

class ViewEventNotificationsPermissionChecker : ReadPermissionsChecker(PermissionEnum.EVENT_NOTIFICATIONS_NOTIFICATIONS)
