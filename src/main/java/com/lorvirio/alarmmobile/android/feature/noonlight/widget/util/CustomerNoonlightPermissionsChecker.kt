/*
 * Checks whether a SystemInfo has sufficient permissions by passing a new
 * NoonlightPermissionsChecker to its hasSufficientPermissions extension.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.widget.util

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.hasSufficientPermissions
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.permissions.NoonlightPermissionsChecker
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemInfo

class CustomerNoonlightPermissionsChecker {

    /**
     * A fresh checker is built on every call, so no checker state carries over between systems.
     */
    fun hasNoonlightPermissions(system: SystemInfo) =
        system.hasSufficientPermissions(NoonlightPermissionsChecker())

}
