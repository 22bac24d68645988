/*
 * Requires write access to SERVICE_REQUESTS through the shared write checker.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

class ServiceRequestsWritePermissionsChecker : WritePermissionsChecker(PermissionEnum.SERVICE_REQUESTS)
