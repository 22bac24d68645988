/*
 * Requires read access to SERVICE_REQUESTS through the shared read checker.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

class ServiceRequestsReadPermissionsChecker : ReadPermissionsChecker(PermissionEnum.SERVICE_REQUESTS)
