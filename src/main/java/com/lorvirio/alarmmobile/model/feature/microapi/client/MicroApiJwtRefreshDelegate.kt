/*
 * Retries a MicroApiRequest once, after refreshing its JWT following a client error.
 * handleTokenRefresh pauses the request processor's queue, then on the MVPHandler registers
 * listeners and sends a GetMicroApiInfoRequest through a lazily built MicroApiJwtClient whose
 * listener is this object. A GetMicroApiInfoResponse in onUpdate unregisters, restores the queue
 * and puts the original request at the front. A failed info request, or a session, permission or
 * outage notice, unregisters and restores the queue without a retry. The request's hasRefreshedJwt
 * flag limits each request to one refresh.
 */
package com.lorvirio.alarmmobile.model.feature.microapi.client

import android.os.Bundle

import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.AlarmDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.AlarmDelegatesManager
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.SimpleAlarmDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.request.GetMicroApiInfoRequest
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.GetMicroApiInfoResponse
import com.lorvirio.alarmmobile.util.thread.MVPHandler

class MicroApiJwtRefreshDelegate<T : BaseResponse>(
        private val request: MicroApiRequest<T>,
        private val appNetworkInterface: AppNetworkInterface,
        private val requestProcessor: IRequestProcessor,
        private val microApiJwtClientProvider: MicroApiJwtClientProvider = MicroApiJwtClientProvider()
): AlarmClient.AlarmClientListener {

    /**
     * Built on first use; passing this delegate as the listener routes the info request's results
     * to onUpdate, onRequestFailed and onNoConnection below.
     */
    private val jwtClient: MicroApiJwtClient by lazy {
        microApiJwtClientProvider.provideMicroApiJwtClient(appNetworkInterface, requestProcessor, this@MicroApiJwtRefreshDelegate)
    }

    /**
     * Each of these global notices ends the refresh the same way: listeners are removed and the
     * queue is restored, with no retry of the original request.
     */
    private val alarmDelegate: AlarmDelegate by lazy {
        object : SimpleAlarmDelegate() {

            override fun notifyInsufficientPermissions() {
                handleRequestFinished()
            }

            override fun notifySessionExpired() {
                handleRequestFinished()
            }

            override fun notifyOutageReported(message: String?) {
                handleRequestFinished()
            }
        }
    }

    fun handleTokenRefresh(
            e: HttpException.ClientException,
            mvpHandler: MVPHandler,
            errorHandler: (e: HttpException.ClientException) -> Unit) {

        // Check if request has already refreshed the JWT. If it has, then the request should fail.
        if (request.hasRefreshedJwt) {
            BaseLogger.d("Request failed even after attempting to refresh the token")
            mvpHandler.post { unregisterDelegates() }
            // Example: the first client error on a request starts a refresh; if the retried
            // request fails again, the flag is already true, so the second error ends here in
            // errorHandler.
            errorHandler(e)
            return
        }

        BaseLogger.d("Begin refreshing JWT")

        // Prevent further requests from going through the queue since we will be replacing the request's JWT.
        requestProcessor.pauseQueue()
        // Registration and the info request run on the handler's thread, while the flag below is
        // set right away, before that posted work runs.
        mvpHandler.post {
            registerDelegates()
            jwtClient.doGetMicroApiInfoRequest()
        }

        request.hasRefreshedJwt = true
    }

    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        if (response is GetMicroApiInfoResponse) {

            BaseLogger.d("JWT refresh complete, restoring queue and retrying request")

            // Refresh complete, restore the queue and put this request at the front
            handleRequestFinished()
            // Because hasRefreshedJwt is already true, another client error on this retry goes
            // straight to errorHandler instead of refreshing again.
            requestProcessor.queueRequestAsFirst(request)
        }
    }

    override fun onRequestFinished(bundle: Bundle?) {}

    override fun onPollingStarted(bundle: Bundle?) {}

    override fun <T : BaseResponse?> onUberPollingSucceeded(response: T, bundle: Bundle?) {}

    override fun <T : BaseResponse?> onUberPollingTimeout(response: T, bundle: Bundle?) {}

    override fun onRetryDialogConfirmed(retryGuid: String?) {}

    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, e: HttpException?) {
        // Failures of any other request type are ignored by this check.
        if (request is GetMicroApiInfoRequest) {

            BaseLogger.d("GetMicroApiInfoRequest failed")
            handleRequestFinished()
        }
    }

    override fun <T : BaseRequest<*>?> onNoConnection(request: T) {
        if (request is GetMicroApiInfoRequest) {

            // Unregister from the delegate and let AppNetworkInterface handle the case of no connection
            jwtClient.unregisterFromDelegates()

            // this.request is the original MicroApiRequest, not the info request passed in, so the
            // no-connection notice concerns the request being retried.
            appNetworkInterface.notifyNoConnection(this.request)
        }
    }

    /////////////////
    // BEGIN Internal helpers methods
    /////////////////

    private fun registerDelegates() {
        AlarmDelegatesManager.addAlarmDelegate(alarmDelegate)
        jwtClient.registerAsDelegate()
    }

    private fun unregisterDelegates() {
        AlarmDelegatesManager.removeAlarmDelegate(alarmDelegate)
        jwtClient.unregisterFromDelegates()
    }

    /**
     * This is the shared ending for success, failure and AlarmDelegate notices: listeners are
     * removed, then restoreQueue undoes the pauseQueue from handleTokenRefresh.
     */
    internal fun handleRequestFinished() {
        unregisterDelegates()
        requestProcessor.restoreQueue()
    }

    /////////////////
    // END Internal helpers methods
    /////////////////
}
