/*
 * Switches the active customer system and notifies a listener once the switch completes. If
 * real-time updates are on, the socket session is re-initialised for the customer first. When a
 * session for the customer already exists, it is selected and the change is announced at once;
 * otherwise CustomerPermissionsUpdater fetches permissions and calls back through
 * onCustomerPermissionsUpdated or onError. Registering the listener also subscribes this object to
 * those callbacks, so the listener must be registered for a fetched switch to finish.
 */
package com.lorvirio.alarmmobile.android.feature.msa.businessobject

import android.os.Bundle
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.permission.LogPiiToFilePermissionChecker
import com.lorvirio.alarmmobile.android.permission.LogToFilePermissionChecker
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.websocket.SocketSessionInitializer
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.logging.AlarmLogger
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemSwitcher
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager

class SystemSwitcherImpl(
    private val alarmApp: AlarmApplication,
    requestProcessor: IRequestProcessor,
) : SystemSwitcher, CustomerPermissionsUpdatedListener {
    private val msaManager = MultiSystemAccessManager()
    private val permissionsUpdater = CustomerPermissionsUpdater(alarmApp, requestProcessor, msaManager)

    private var systemChangedListener: SystemChangedListener? = null

    override fun switchSystem(customerId: Int, extraData: Bundle?) {
        val extras = extraData ?: Bundle()
        // The socket is set up for the target customer before the session check, so it happens on
        // both the immediate and the fetched path.
        if (Utils.isRealTimeUpdatesEnabled()) {
            SocketSessionInitializer.init(customerId)
            SocketSessionInitializer.getInstance().requestNewSocketAuthToken()
        }

        // Fast path: an existing session means no permission fetch and no callback wait.
        if (msaManager.selectCustomerIfSessionExists(customerId)) {
            onSystemChanged(extras)
            return
        }

        // Completion is asynchronous here and arrives through onCustomerPermissionsUpdated or
        // onError.
        permissionsUpdater.updateCustomerPermissions(customerId, extras)
    }

    private fun onSystemChanged(bundle: Bundle) {
        // Switching to a system clears any group selection made through the group switcher.
        msaManager.selectedSystemGroup = null
        systemChangedListener?.onSystemChanged(bundle)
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

    fun registerSystemChangedListener(systemChangedListener: SystemChangedListener?) {
        // Without this subscription the permission updater's results would never reach this class.
        permissionsUpdater.registerCustomerPermissionsUpdatedListener(this)
        this.systemChangedListener = systemChangedListener
    }

    fun unregisterSystemChangedListener() {
        // Unregistering drops both the updater subscription and the listener, so later fetch
        // results are ignored.
        permissionsUpdater.unregisterCustomerPermissionUpdatedListener()
        systemChangedListener = null
    }

    override fun onCustomerPermissionsUpdated(customerId: Int, bundle: Bundle?) {
        // Nothing happens without a registered listener, not even selecting the customer. With a
        // listener but a null bundle, the customer is selected but no change is broadcast.
        systemChangedListener?.let {
            msaManager.selectCustomer(customerId)
            if (bundle != null) {
                onSystemChanged(bundle)
            }
        }
    }

    /**
     * Fetch failures go only to the listener; the selected customer stays as it was.
     */
    override fun onError() {
        systemChangedListener?.onError()
    }
}
