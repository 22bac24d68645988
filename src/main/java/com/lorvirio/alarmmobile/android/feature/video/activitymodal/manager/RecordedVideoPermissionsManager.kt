/*
 * Answers recorded-video permission questions by passing one of five checkers and a customer id to
 * the multi-system access manager. Each checker is a constructor parameter with a concrete
 * default, so callers can replace any of them. hasNoSvrSdViewingPermissions combines the four svr
 * and sd checks, while the activity history check stands alone.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.permission.SvrSdViewActivityHistoryPermissionChecker
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.permission.ViewFootageFromSdReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.permission.ViewFootageFromSdWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.permission.ViewSvrClipsReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.permission.ViewSvrClipsWritePermissionChecker
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker

class RecordedVideoPermissionsManager(
   private val msaManager: IMultiSystemAccessManager,
   private val viewSvrClipsReadPermissionChecker: PermissionsChecker = ViewSvrClipsReadPermissionChecker(),
   private val viewSvrClipsWritePermissionChecker: PermissionsChecker = ViewSvrClipsWritePermissionChecker(),
   private val viewFootageFromSdReadPermissionChecker: PermissionsChecker = ViewFootageFromSdReadPermissionChecker(),
   private val viewFootageFromSdWritePermissionChecker: PermissionsChecker = ViewFootageFromSdWritePermissionChecker(),
   private val getHistoryActivityPermissionChecker: PermissionsChecker = SvrSdViewActivityHistoryPermissionChecker()
) {

   /**
    * True only when all four checks are false. listOf evaluates every check before any runs, so
    * all four calls reach the access manager even when the first succeeds.
    */
   fun hasNoSvrSdViewingPermissions(customerId: Int) =
      !listOf(
         hasSdInfoPermissions(customerId),
         hasSdStreamPermissions(customerId),
         hasSvrInfoPermissions(customerId),
         hasSvrStreamPermissions(customerId)
      ).any { it }

   fun hasSvrInfoPermissions(customerId: Int) =
      msaManager.hasSufficientPermissionsForCustomerId(viewSvrClipsReadPermissionChecker, customerId)

   fun hasSvrStreamPermissions(customerId: Int) =
      msaManager.hasSufficientPermissionsForCustomerId(viewSvrClipsWritePermissionChecker, customerId)

   fun hasSdInfoPermissions(customerId: Int) =
      msaManager.hasSufficientPermissionsForCustomerId(viewFootageFromSdReadPermissionChecker, customerId)

   fun hasSdStreamPermissions(customerId: Int) =
      msaManager.hasSufficientPermissionsForCustomerId(viewFootageFromSdWritePermissionChecker, customerId)

   /**
    * Not included in hasNoSvrSdViewingPermissions, so a customer holding only this permission
    * still counts as having no svr or sd viewing permissions.
    */
   fun hasViewActivityHistoryPermission(customerId: Int) =
      msaManager.hasSufficientPermissionsForCustomerId(getHistoryActivityPermissionChecker, customerId)
}
