/*
 * Binds the shared write-permission check to CAN_CANCEL_VERIFY_ESCALATED_EVENT, adding no logic of
 * its own.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.permission

import com.lorvirio.alarmmobile.android.permission.WritePermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

class CancelVerifyVideoWritePermissionChecker : WritePermissionsChecker(PermissionEnum.CAN_CANCEL_VERIFY_ESCALATED_EVENT)
