/*
 * Fans every AlarmClient listener callback out to a fixed list of listeners, so several components
 * receive the same polling and request events through one listener. Each method calls the
 * listeners in list order with unchanged arguments. An empty list makes every callback do nothing,
 * and an exception thrown by one listener stops delivery to the ones after it.
 */
package com.lorvirio.alarmmobile.android.util

import android.os.Bundle
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class AlarmClientMultiListener : AlarmClient.AlarmClientListener {

    /**
     * The constructor stores this list without copying it, and every callback iterates it, so the
     * list must not change while events are being delivered.
     */
    private val listeners: List<AlarmClient.AlarmClientListener>

    constructor(listeners: List<AlarmClient.AlarmClientListener>) : super() {
        this.listeners = listeners
    }

    override fun onPollingStarted(bundle: Bundle?) {
        for (listener in listeners) {
            listener.onPollingStarted(bundle)
        }
    }

    /**
     * The generic response callbacks pass the same typed response through, so each listener
     * receives the caller's T, which may be null.
     */
    override fun <T : BaseResponse> onUpdate(response: T?, bundle: Bundle?) {
        for (listener in listeners) {
            listener.onUpdate(response, bundle)
        }
    }

    override fun <T : BaseResponse> onUberPollingSucceeded(response: T?, bundle: Bundle?) {
        for (listener in listeners) {
            listener.onUberPollingSucceeded(response, bundle)
        }
    }

    override fun <T : BaseResponse> onUberPollingTimeout(response: T?, bundle: Bundle?) {
        for (listener in listeners) {
            listener.onUberPollingTimeout(response, bundle)
        }
    }

    override fun onRequestFinished(bundle: Bundle?) {
        for (listener in listeners) {
            listener.onRequestFinished(bundle)
        }
    }

    /**
     * The failed request and its possibly null HttpException reach each listener exactly as
     * received.
     */
    override fun <T : BaseRequest<*>> onRequestFailed(request: T, e: HttpException?) {
        for (listener in listeners) {
            listener.onRequestFailed(request, e)
        }
    }

    override fun onRetryDialogConfirmed(dialogTag: String?) {
        for (listener in listeners) {
            listener.onRetryDialogConfirmed(dialogTag)
        }
    }

    override fun <T : BaseRequest<*>> onNoConnection(request: T?) {
        for (listener in listeners) {
            listener.onNoConnection(request)
        }
    }
}
