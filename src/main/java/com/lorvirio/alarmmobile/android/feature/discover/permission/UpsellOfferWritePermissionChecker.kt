/*
 * Write-permission checker bound to VIEW_UPSELL_OFFERS, with all of its checking logic inherited
 * from WritePermissionsChecker.
 */
package com.lorvirio.alarmmobile.android.feature.discover.permission

import com.lorvirio.alarmmobile.android.permission.WritePermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

class UpsellOfferWritePermissionChecker : WritePermissionsChecker(PermissionEnum.VIEW_UPSELL_OFFERS)
