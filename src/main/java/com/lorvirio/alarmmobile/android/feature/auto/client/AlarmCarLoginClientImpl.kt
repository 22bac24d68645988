/*
 * Logs the car app in with a seamless login token. It builds the request through RequestFactory,
 * attaches a private listener and queues the request on the shared request processor. Every
 * failure callback reports an unsuccessful login through notifyAndroidAutoOfLogin(false). On
 * success, the listener caches the dashboard response when one is present. It then selects the
 * default customer and starts the web socket session with the endpoint and token from the
 * response. isUpdateRelevant matches only AlarmCarLoginNullRequest.
 */
package com.lorvirio.alarmmobile.android.feature.auto.client

import com.lorvirio.alarmmobile.android.businessobject.DeviceFlavorEnum
import com.lorvirio.alarmmobile.android.feature.auth.login.webservice.listener.SeamlessLoginRequestListener
import com.lorvirio.alarmmobile.android.feature.auto.request.AlarmCarLoginNullRequest
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.android.webservice.request.RequestFactory
import com.lorvirio.alarmmobile.android.webservice.response.CustomerLoginInfo
import com.lorvirio.alarmmobile.android.websocket.SocketSessionInitializer
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.api.SessionInfoAdapter
import com.lorvirio.alarmmobile.branding.manager.BrandingManager
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

class AlarmCarLoginClientImpl(application: AlarmApplication,
                              requestProcessor: RequestProcessor,
                              listener: AlarmClient.AlarmClientListener,
                              private val brandingManager: BrandingManager,
                               private val sessionInfoAdapter: SessionInfoAdapter)
    : AlarmClientImpl(application, requestProcessor, listener), AlarmCarLoginClient {

    //region REQUEST METHODS
    //===========================================================

    override fun isUpdateRelevant(requestClass: String) : Boolean {
        // Only this single request class is claimed by the login client; every other class name
        // returns false.
        return requestClass == AlarmCarLoginNullRequest::class.java.canonicalName
    }

    /**
     * Log the user into the application with a seamless login token.
     *
     * @param seamlessLoginToken
     * The seamless login token used to log in.
     */
    override fun doUberSeamlessLoginRequest(seamlessLoginToken: String, cultureString: String) {
        // Inside with, queueRequest below resolves to the request processor.
        with(mRequestProcessor) {
            // The number and the four booleans are passed as written. The device flavor marks the
            // request as Android Auto, and the dark theme flag is read from the app context's
            // resources at call time.
            val request = RequestFactory.createUberSeamlessLoginRequest(
                sessionInfoAdapter,
                1905,
                cultureString,
                seamlessLoginToken,
                brandingManager.getHashCode(),
                true,
                false,
                true,
                true,
                DeviceFlavorEnum.ANDROID_AUTO,
                DarkThemeUtils.runIsDarkThemeActive(AppInstanceHolder().appInstance.context.resources),
                Utils.getDashboardExcludedFeatures())
            // The listener is attached before queueing, so the request is already linked to it
            // when the processor takes it.
            request.listener = AlarmCarSeamlessLoginRequestListener(mAppNetworkInterface)

            queueRequest(request)
        }
    }
    //endregion


    companion object {}


    //region INNER API
    //===========================================================

    private class AlarmCarSeamlessLoginRequestListener constructor(private val appNetworkInterface: AppNetworkInterface) : SeamlessLoginRequestListener() {

        /**
         * The HTTP error, outage, outdated client version and seamless login failure callbacks all
         * report a failed login in the same way.
         */
        override fun notifyHttpRequestFailed(e: Throwable?) {
            notifyAndroidAutoOfLogin(false)
        }

        override fun notifyOutageReported(versionNumber: String?) {
            notifyAndroidAutoOfLogin(false)
        }

        override fun doCurrentClientVersionTooOld(requiredVersion: String?) {
            notifyAndroidAutoOfLogin(false)
        }

        override fun doSeamlessLoginFailure() {
            notifyAndroidAutoOfLogin(false)
        }

        /**
         * The success path does not call notifyAndroidAutoOfLogin itself.
         */
        override fun finishSeamlessLogin(customerLoginInfo: CustomerLoginInfo, providerName: String?) {
            // The dashboard response is cached only when it is not null.
            customerLoginInfo.dashboardResponse?.let { appNetworkInterface.cacheResponse(it) }
            // The dashboard and the web socket session are the default system's, so that system is
            // selected: the car's grid reads the selected system's saved items and its commands go to it.
            val customerId = MultiSystemAccessManager().loadDefaultCustomerId()
            MultiSystemAccessManager().selectCustomer(customerId)
            // Starts the socket for the customer just selected, using the endpoint, token and
            // token version from the login response.
            SocketSessionInitializer.initAndStart(customerId,
                customerLoginInfo.webSocketEndPoint, customerLoginInfo.webSocketToken, customerLoginInfo.webSocketTokenVersion)
        }
    }

    //endregion
}
