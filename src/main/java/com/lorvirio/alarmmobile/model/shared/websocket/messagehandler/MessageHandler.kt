/*
 * Applies an incoming websocket message to a cached web-service response and tells model delegates
 * when the change matters. processMessage fetches the cached response through the delegates
 * updater and checks that the message's device is in it. It then hands the message to the
 * subclass's doProcessMessage and notifies delegates unless that device is polling. Subclasses
 * supply the request and response types, cache key, permission checker and device checks. Cache
 * reads, notifications and invalidation are synchronized on the handler instance.
 */
package com.lorvirio.alarmmobile.model.shared.websocket.messagehandler

import android.os.Bundle

import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.ActionResult
import com.lorvirio.alarmmobile.core.websocket.helpers.Failure
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import com.lorvirio.alarmmobile.core.websocket.helpers.Success
import com.lorvirio.alarmmobile.core.websocket.message_handlers.BaseMessageHandler
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.IBaseModelDelegatesUpdater
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelDelegatesUpdater
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * R must be a token request producing T, so the request, cache key and delegate updater all share
 * one response type; the access manager and updater are built from defaults when not injected.
 */
abstract class MessageHandler<R : BaseTokenRequest<T>, T : BaseResponse> (
        protected val appNetworkInterface: AppNetworkInterface,
        type: Int,
        private val multiSystemAccessManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
        private val modelDelegatesUpdater: IBaseModelDelegatesUpdater<T> = ModelDelegatesUpdater(appNetworkInterface)
) : BaseMessageHandler(type) {

    companion object {
        private const val MESSAGE_HANDLER = "Message handler"
    }

    /**
     * Used as the base bundle for delegate notifications; when it is null, each message gets a
     * fresh Bundle.
     */
    private var extraDataForModelDelegates: Bundle? = null

    abstract val validEventTypes: List<Int>
    abstract val permissionsChecker: PermissionsChecker
    /**
     * Gate checked before any processing; returning false makes processMessage fail without
     * calling doProcessMessage.
     */
    abstract protected fun hasCachedDeviceWithId(deviceId: Int, response: T): Boolean
    abstract protected fun isPolling(deviceId: Int, response: T): Boolean
    abstract val requestClass: Class<R>
    abstract val cacheKey: Class<T>
    abstract val request: R
    /**
     * Receives the cached response, which is the same object later sent to delegates, plus the
     * extras bundle that is passed on with it; the return value decides whether notification is
     * attempted.
     */
    abstract protected fun doProcessMessage(msgJson: SocketMessage.WebSocketMessage, response: T, extraData: Bundle): Boolean

    open fun shouldEnableMessageHandler(): Boolean {
        return true
    }

    /**
     * A cache miss returns Failure with the updater's reason and an unknown device ID returns
     * Failure; otherwise the result is Success whether or not delegates were notified, and only
     * its message text tells which case ran.
     */
    open fun processMessage(message: SocketMessage): ActionResult<Any, Throwable> {
        val cachedResponseActionResult = getCachedResponse()
        val cachedResponse = when (cachedResponseActionResult) {
            is Success -> {
                cachedResponseActionResult.value
            }
            is Failure -> return Failure(cachedResponseActionResult.reason)
        }
        val extraData = extraDataForModelDelegates ?: Bundle()
        if (!hasCachedDeviceWithId(message.msgJson.deviceId, cachedResponse)) {
            // Falls back to a fixed label when the class has no canonical name, as with an
            // anonymous subclass.
            return Failure(Throwable("${this.javaClass.canonicalName ?: MESSAGE_HANDLER} could not find cached device with ID ${message.msgJson.deviceId}"))
        }

        val needToNotify = doProcessMessage(message.msgJson, cachedResponse, extraData)

        return if (needToNotify) {
            // Model delegates are only notified when the device is not polling
            if (!isPolling(message.msgJson.deviceId, cachedResponse)) {
                BaseLogger.i("Finished processing message - notifying model delegates")
                // Added to the same bundle doProcessMessage may have filled, just before it is
                // passed on.
                extraData.putBoolean("IS_REAL_TIME_UPDATE", true)
                // An empty string is passed when the request class has no canonical name.
                notifyModelDelegates(cachedResponse, requestClass.canonicalName ?: "", extraData)
            } else {
                BaseLogger.i("Finished processing message - still polling, so skipped notifying model delegates")
            }
            // Success is returned here even when notification was skipped because the device was
            // polling.
            return Success("Successfully updated ${cacheKey.canonicalName}")
        } else {
            Success("No update necessary for device ID: ${message.msgJson.deviceId}")
        }
    }

    /**
     * The permission check runs first; without sufficient permissions the cache is left as it is
     * and only a log line is written.
     */
    @Synchronized
    protected fun invalidateCacheAndMakeNewRequest() {
        if (multiSystemAccessManager.hasSufficientPermissions(permissionsChecker)) {
            modelDelegatesUpdater.invalidateCacheAndMakeNewRequest(cacheKey, request)
        } else {
            BaseLogger.i("Update dropped because there is no ${requestClass.simpleName} permission.")
        }
    }

    @Synchronized
    protected fun notifyModelDelegates(updatedResponse: T, requestClass: String, extraDataForModelDelegates: Bundle) {
        modelDelegatesUpdater.notifyModelDelegates(updatedResponse, requestClass, extraDataForModelDelegates)
    }

    /**
     * Returns the cached response to update.
     */
    @Synchronized
    protected fun getCachedResponse(): ActionResult<T, Throwable> {
        return modelDelegatesUpdater.getCachedResponseToUpdate(cacheKey)
    }

    /**
     * Only logs by default; subclasses may override it.
     */
    open fun onMessageFailure() {
        BaseLogger.i("${this::class.java.simpleName} failed to process a message.")
    }

}
