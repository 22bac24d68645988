/*
 * Wraps five feature clients (scenes, locks, thermostat, lights and garage) behind one
 * DeviceControlClient. Each is built from the network interface, request processor and listener
 * inherited from AlarmClientImpl. Widget item requests and the seamless login are built here.
 * Scene, lock, light and garage commands are forwarded to the matching wrapped client. The
 * thermostat client only takes part in delegate registration and update relevance. Registration
 * and unregistration run on this client first and then on every wrapped client in list order. A
 * successful seamless login caches the dashboard, selects the default customer and starts the web
 * socket session.
 */
package com.lorvirio.alarmmobile.android.feature.devicecontrols.client

import com.lorvirio.alarmmobile.android.businessobject.DeviceFlavorEnum
import com.lorvirio.alarmmobile.android.feature.auth.login.webservice.listener.SeamlessLoginRequestListener
import com.lorvirio.alarmmobile.android.feature.dashboard.client.ScenesClientImpl
import com.lorvirio.alarmmobile.android.feature.devicecontrols.webservice.GetWidgetItemsRequest
import com.lorvirio.alarmmobile.android.feature.devicecontrols.webservice.GetWidgetItemsResponse
import com.lorvirio.alarmmobile.android.feature.garage.client.GarageClientImpl
import com.lorvirio.alarmmobile.android.feature.lights.client.LightClientImpl
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem
import com.lorvirio.alarmmobile.android.feature.locks.client.LockClientImpl
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatClientImpl
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.webservice.request.RequestFactory
import com.lorvirio.alarmmobile.android.webservice.response.CustomerLoginInfo
import com.lorvirio.alarmmobile.android.websocket.SocketSessionInitializer
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

class DeviceControlClientImpl(
    private val application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
    uberPollingManager: UberPollingManager
) : AlarmClientImpl(application, requestProcessor, listener), DeviceControlClient {

    /**
     * All wrapped clients share this instance's mAppNetworkInterface, mRequestProcessor and
     * mAlarmClientListener, so they all receive the same listener as this client.
     */
    private val scenesClient: ScenesClientImpl =
        ScenesClientImpl(mAppNetworkInterface, mRequestProcessor, mAlarmClientListener)
    private val locksClient: LockClientImpl =
        LockClientImpl(mAppNetworkInterface, mRequestProcessor, mAlarmClientListener, uberPollingManager)
    private val thermostatClient: ThermostatClientImpl =
        ThermostatClientImpl(mAppNetworkInterface, mRequestProcessor, mAlarmClientListener, false)
    private val lightsClient: LightClientImpl =
        LightClientImpl(mAppNetworkInterface, mRequestProcessor, mAlarmClientListener)
    private val garageClient: GarageClientImpl =
        GarageClientImpl(mAppNetworkInterface, mRequestProcessor, mAlarmClientListener, uberPollingManager)

    /**
     * Drives registration, unregistration and isUpdateRelevant; a feature client left out of this
     * list would still take forwarded commands but would not be registered or asked about
     * relevance.
     */
    private val clientList = listOf(
        scenesClient, locksClient, thermostatClient, lightsClient, garageClient
    )

    override fun registerAsDelegate() {
        // This client registers itself before any wrapped client, and unregistration below follows
        // the same order.
        super.registerAsDelegate()

        for (client in clientList) {
            client.registerAsDelegate()
        }
    }

    override fun unregisterFromDelegates() {
        super.unregisterFromDelegates()

        for (client in clientList) {
            client.unregisterFromDelegates()
        }
    }

    override fun sendGetWidgetItemsRequest(customerId: Int, deviceInclusionData: WidgetDeviceInclusionData) {
        // The third argument says whether the requested customer is the currently selected one:
        // with selectedCustomerId 5, a request for 5 passes true and one for 7 passes false.
        val request = GetWidgetItemsRequest(
            customerId,
            deviceInclusionData,
            customerId == application.selectedCustomerId,
        )
        queueBaseModelRequest(request)
    }

    override suspend fun getGetWidgetItemsResponse(customerId: Int, data: WidgetDeviceInclusionData): GetWidgetItemsResponse {
        // Builds the same request as sendGetWidgetItemsRequest but awaits it through
        // coroutinesSyncResponseHandler instead of queueing it, and returns the response to the
        // caller.
        return coroutinesSyncResponseHandler.getResponse(GetWidgetItemsRequest(
            customerId, data,
            customerId == application.selectedCustomerId,
        ))
    }

    override fun executeActionSet(customerId: Int, actionSetId: Long, actionSetType: Int) {
        scenesClient.executeActionSet(customerId, actionSetId, actionSetType)
    }

    override fun sendLockUnlockLocksRequest(customerId: Int, unitId: Int, commandType: Int) {
        // The lock client takes the command type first, so the parameters are reordered here.
        locksClient.updateLockUnlockState(commandType, customerId, unitId)
    }

    override fun sendTurnLightOnOffWithDimmingRequest(customerId: Int, selectedLight: LightItem, lightState: Boolean) {
        lightsClient.turnLightOnOffWithDimming(customerId, selectedLight, lightState)
    }

    override fun sendOpenCloseGarageRequest(customerId: Int, unitId: Int, commandType: Int) {
        // Addresses a single door by unitId and always passes true as the last argument.
        garageClient.openCloseSingleGarageDoor(customerId, unitId, commandType, true)
    }

    override fun isUpdateRelevant(className: String?): Boolean {
        // Widget item requests are always handled by this client
        if (GetWidgetItemsRequest::class.java.canonicalName == className) return true

        // Otherwise relevant if any of the wrapped clients considers it relevant
        for (client in clientList) {
            if (client.isUpdateRelevant(className)) return true
        }

        return false
    }

    override fun doUberSeamlessLoginRequest(seamlessLoginToken: String, cultureString: String) {
        // Sets the request up for the device controls flavor, with the current branding hash,
        // whether dark theme is active and the dashboard features to exclude.
        val request = RequestFactory.createUberSeamlessLoginRequest(
            application.sessionInfoAdapter, 1905,
            cultureString, seamlessLoginToken, application.brandingManager.getHashCode(), true, false,
            true, true, DeviceFlavorEnum.DEVICE_CONTROLS,
            DarkThemeUtils.isDarkThemeActive(application.context),
            Utils.getDashboardExcludedFeatures()
        )

        // The listener is attached before queueing so that its callbacks handle this request's
        // outcome.
        request.listener = DeviceControlSeamlessLoginRequestListener(application)
        mRequestProcessor.queueRequest(request)
    }

    private class DeviceControlSeamlessLoginRequestListener(private val application: AlarmApplication) :
        SeamlessLoginRequestListener() {

        /**
         * Failures, outages and an outdated client version are only logged in this listener;
         * nothing here retries or informs the user.
         */
        override fun notifyHttpRequestFailed(exception: Throwable?) {
            BaseLogger
                .d("notifyHttpRequestFailed has been called for DeviceControlSeamlessLoginRequestListener")
        }

        override fun notifyOutageReported(msg: String?) {
            BaseLogger.d("notifyOutageReported has been called for DeviceControlSeamlessLoginRequestListener")
        }

        override fun doCurrentClientVersionTooOld(currentClientReleaseVersion: String?) {
            BaseLogger
                .d("doCurrentClientVersionTooOld has been called for DeviceControlSeamlessLoginRequestListener")
        }

        override fun doSeamlessLoginFailure() {
            BaseLogger.d("doSeamlessLoginFailure has been called for DeviceControlSeamlessLoginRequestListener")
        }

        override fun finishSeamlessLogin(customerLoginInfo: CustomerLoginInfo, serverDate: String?) {
            // The dashboard is cached only when the login info carries one; a null dashboard skips
            // caching, but the customer selection and socket start still run.
            val dashboardResponse = customerLoginInfo.dashboardResponse

            if (dashboardResponse != null) {
                application.cacheResponse(dashboardResponse)
            }
            // The dashboard and the web socket session are the default system's, so that system is
            // selected, as the car's log-in selects it: the app's other screens read the selected one.
            val customerId = MultiSystemAccessManager().loadDefaultCustomerId()
            MultiSystemAccessManager().selectCustomer(customerId)
            // The socket session is started for that default customer with the endpoint, token and
            // token version taken from the login info.
            SocketSessionInitializer.initAndStart(
                customerId,
                customerLoginInfo.webSocketEndPoint,
                customerLoginInfo.webSocketToken,
                customerLoginInfo.webSocketTokenVersion
            )
        }
    }
}
