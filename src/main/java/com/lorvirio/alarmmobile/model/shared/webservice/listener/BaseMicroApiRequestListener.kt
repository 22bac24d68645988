/*
 * Turns the outcome of a micro API request into notifications on the network interface. A success
 * goes to the model delegates with a Bundle naming the request class. A ClientException with code
 * 401 goes to the JWT refresh delegate, and 403 reports missing permissions and clears the
 * session. Any other failure is reported as unexpected. The non-refresh paths end in
 * doRequestFinished, which hands the same Bundle back. The refresh path reaches it only if the
 * delegate invokes its failure callback.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.listener

import android.os.Bundle
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.RequestListener
import com.lorvirio.alarmmobile.model.feature.microapi.client.MicroApiJwtRefreshDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler

open class BaseMicroApiRequestListener<T : BaseResponse>(
    private val request: MicroApiRequest<T>,
    private val appNetworkInterface: AppNetworkInterface,
    private val requestProcessor: IRequestProcessor = RequestProcessor(),
    private val microApiJwtRefreshDelegate: MicroApiJwtRefreshDelegate<T> =
        MicroApiJwtRefreshDelegate(request, appNetworkInterface, requestProcessor),
    private val extras: Bundle? = null
) : RequestListener<T> {
    /**
     * Built once per listener: first the request class's canonical name goes under REQUEST_CLASS,
     * then any extras are copied in. An extra with that same key would therefore replace the name.
     */
    private val requestClass: Bundle = Bundle().apply {
        putString("REQUEST_CLASS", request.javaClass.canonicalName)
        extras?.let {
            putAll(extras)
        }
    }

    override fun notifyOutageReported(message: String?) {
        // no-op
    }

    /**
     * For example, a ClientException with code 404 reaches handleUnexpectedError with the
     * exception. A throwable that is not a ClientException is reported with a null exception.
     */
    override fun notifyHttpRequestFailed(throwable: Throwable) {
        if (throwable is HttpException.ClientException) {
            if (getNeedsTokenRefresh(throwable.errorCode)) {
                // If the refresh fails, the callback reports the failure as unexpected, which also
                // finishes the request.
                microApiJwtRefreshDelegate.handleTokenRefresh(
                    e = throwable,
                    mvpHandler = UiThreadHandler()
                ) {
                    handleUnexpectedError(it)
                }
            } else if (getHasInsufficientPermissions(throwable.errorCode)) {
                handleInsufficientPermissions()
            } else {
                handleUnexpectedError(throwable)
            }
        } else {
            handleUnexpectedError(null)
        }
    }

    private fun handleInsufficientPermissions() {
        BaseLogger.w("User has insufficient permissions to access micro api for ${request.javaClass.canonicalName}")
        appNetworkInterface.notifyInsufficientPermissions()
        appNetworkInterface.clearSession(false)
        doRequestFinished()
    }

    /**
     * Also called from the token refresh callback. e is null when the failure was not a
     * ClientException.
     */
    fun handleUnexpectedError(e: HttpException.ClientException?) {
        BaseLogger.d("Unexpected error for MicroApiRequest=${request.javaClass.canonicalName}")
        appNetworkInterface.notifyUnexpectedError(request = request, e = e)
        doRequestFinished()
    }

    /**
     * A subclass that overrides this skips the model delegate notification unless it calls super,
     * as CoroutinesMicroApiListener does.
     */
    override fun notifyHttpRequestComplete(response: T) {
        BaseLogger.d("Successfully completed MicroApiRequest=${request.javaClass.canonicalName}")
        appNetworkInterface.notifyModelDelegates(response = response, requestClass = requestClass)
        doRequestFinished()
    }

    /**
     * CoroutinesMicroApiListener overrides this, calls it first and may then cancel its
     * continuation.
     */
    protected open fun doRequestFinished() {
        appNetworkInterface.doRequestFinished(requestClass)
    }

    // HTTP 403 Forbidden
    private fun getHasInsufficientPermissions(errorCode: Int) =
        errorCode == 403

    // HTTP 401 Unauthorized
    private fun getNeedsTokenRefresh(errorCode: Int) =
        errorCode == 401
}
