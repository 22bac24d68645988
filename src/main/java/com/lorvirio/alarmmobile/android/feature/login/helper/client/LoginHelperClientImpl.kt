/*
 * Builds login-help requests tagged with a culture string from the application context and queues
 * them through the inherited queueBaseRequest. Each outcome is relayed to the AlarmClientListener
 * through the UI thread handler. A success passes the response to onUpdate. An HTTP failure or a
 * reported outage both become onRequestFailed with the original request and a null exception, so
 * the listener cannot tell them apart. isUpdateRelevant limits which request classes this client
 * reacts to.
 */
package com.lorvirio.alarmmobile.android.feature.login.helper.client

import com.lorvirio.alarmmobile.android.feature.login.helper.webservice.request.AccountRecoveryRequest
import com.lorvirio.alarmmobile.android.feature.login.helper.webservice.request.LoginSetupRequest
import com.lorvirio.alarmmobile.android.feature.login.helper.webservice.response.AccountRecoveryResponse
import com.lorvirio.alarmmobile.android.feature.login.helper.webservice.response.LoginSetupResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.RequestListener
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler

class LoginHelperClientImpl(
    private val application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    val listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, listener), LoginHelperClient {

    /**
     * Every listener callback is posted through this handler so the listener is invoked on the UI
     * thread.
     */
    private val mUiThreadHandler = UiThreadHandler()

    /**
     * Matches by canonical class name, so only LoginSetupRequest and AccountRecoveryRequest count;
     * any other class, including a subclass of either, yields false.
     */
    override fun isUpdateRelevant(requestClass: String): Boolean {
        return LoginSetupRequest::class.java.canonicalName == requestClass ||
                AccountRecoveryRequest::class.java.canonicalName == requestClass
    }

    override fun doSendEmailRequest(userLogin: String) {
        val cultureString = StringUtils.buildCultureString(application.context)
        val request = LoginSetupRequest(userLogin, cultureString)

        queueBaseRequest(request, object : RequestListener<LoginSetupResponse> {
            override fun notifyHttpRequestComplete(response: LoginSetupResponse) {
                mUiThreadHandler.post { listener.onUpdate(response, null) }
            }

            // The Throwable is dropped: the listener gets the request and null, so failure details
            // are not forwarded.
            override fun notifyHttpRequestFailed(e: Throwable) {
                mUiThreadHandler.post { listener.onRequestFailed(request, null) }
            }

            // An outage is treated like a failed request, and its message text is not passed on.
            override fun notifyOutageReported(outage: String) {
                mUiThreadHandler.post { listener.onRequestFailed(request, null) }
            }
        })
    }

    /**
     * Mirrors doSendEmailRequest but builds an AccountRecoveryRequest and expects an
     * AccountRecoveryResponse.
     */
    override fun doRecoverUsernameOrPasswordRequest(userLogin: String) {
        val cultureString = StringUtils.buildCultureString(application.context)
        val request = AccountRecoveryRequest(userLogin, cultureString)

        queueBaseRequest(request, object : RequestListener<AccountRecoveryResponse> {
            override fun notifyHttpRequestComplete(response: AccountRecoveryResponse) {
                mUiThreadHandler.post { listener.onUpdate(response, null) }
            }

            override fun notifyHttpRequestFailed(e: Throwable) {
                mUiThreadHandler.post { listener.onRequestFailed(request, null) }
            }

            override fun notifyOutageReported(outage: String) {
                mUiThreadHandler.post { listener.onRequestFailed(request, null) }
            }
        })
    }
}
