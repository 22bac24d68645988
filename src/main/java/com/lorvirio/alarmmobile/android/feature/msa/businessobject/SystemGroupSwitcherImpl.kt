/*
 * Switches the selected system group on its own MultiSystemAccessManager and broadcasts the
 * change. A switch looks up the group by id and, only if found, stores it as selected, then
 * notifies the registered listener and pushes refreshed logging permissions and analytics
 * settings. An unknown id changes nothing and notifies no one.
 */
package com.lorvirio.alarmmobile.android.feature.msa.businessobject

import android.os.Bundle
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.permission.LogPiiToFilePermissionChecker
import com.lorvirio.alarmmobile.android.permission.LogToFilePermissionChecker
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.logging.AlarmLogger
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroupSwitcher
import com.lorvirio.alarmmobile.model.feature.enterprise.findGroupWithId
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager

class SystemGroupSwitcherImpl : SystemGroupSwitcher {
    private val msaManager = MultiSystemAccessManager()
    private var systemChangedListener: SystemChangedListener? = null

    override fun switchSystemGroup(groupId: Int, extraData: Bundle?) {
        msaManager.systemGroups.findGroupWithId(groupId)?.also {
            msaManager.selectedSystemGroup = it
            // A missing extra bundle is replaced by an empty one so the listener always receives a
            // non-null Bundle.
            onSystemGroupChanged(extraData ?: Bundle())
        }
    }

    /**
     * The listener is told first; the logger and analytics are then updated from the manager's
     * state after the new group was selected.
     */
    private fun onSystemGroupChanged(bundle: Bundle) {
        systemChangedListener?.onSystemChanged(bundle)
        // File logging and PII file logging are each gated by their own permission checker against
        // the manager.
        AlarmLogger.onPermissionsUpdate(
            Utils.isLoggingToInternalStorageEnabled(),
            msaManager.hasSufficientPermissions(LogToFilePermissionChecker()),
            msaManager.hasSufficientPermissions(LogPiiToFilePermissionChecker()),
        )
        ADCAnalyticsUtils.onPermissionsUpdate(ADCAnalyticsUtils.PendoConfig(
            msaManager.isAllowAnalyticsTracking,
            msaManager.visitorId,
            msaManager.accountId,
            msaManager.pendoCustomerId,
            msaManager.unitAddressState,
            msaManager.unitAddressCountry,
            AppInstanceHolder().appInstance.sessionInfoAdapter.loginId,
        ))
    }

    /**
     * Replaces any earlier listener; passing null has the same effect as unregistering.
     */
    fun registerSystemChangedListener(systemChangedListener: SystemChangedListener?) {
        this.systemChangedListener = systemChangedListener
    }

    fun unregisterSystemChangedListener() {
        systemChangedListener = null
    }
}
