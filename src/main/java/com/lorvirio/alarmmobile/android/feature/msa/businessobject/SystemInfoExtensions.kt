/*
 * Adds extensions to SystemInfo for checking permissions against its customer id and comparing
 * customer ids.
 */
package com.lorvirio.alarmmobile.android.feature.msa.businessobject

import com.lorvirio.alarmmobile.model.feature.enterprise.SystemInfo
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker

/**
 * Builds a new MultiSystemAccessManager on each call and wraps the single checker in an array.
 */
fun SystemInfo.hasSufficientPermissions(permissionsChecker: PermissionsChecker) =
    MultiSystemAccessManager().hasSufficientPermissionsForCustomerId(arrayOf(permissionsChecker), customerId)

fun SystemInfo.hasSameCustomerId(otherCustomerId: Int) = customerId == otherCustomerId
