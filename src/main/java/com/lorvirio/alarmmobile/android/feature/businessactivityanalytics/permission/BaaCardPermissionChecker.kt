/*
 * Restricts the card to users who hold the BAA_CARD read permission through the shared read
 * checker.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.permission

import com.lorvirio.alarmmobile.android.permission.ReadPermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

class BaaCardPermissionChecker : ReadPermissionsChecker(
    permission = PermissionEnum.BAA_CARD
)
