package com.lorvirio.alarmmobile.android.feature.ambient.voice.usecases

import android.os.Bundle
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * The Base [AlarmClient.AlarmClientListener] may need to listen to other client events from time to
 * time therefor most methods are override in order to reduce verbosity on UseCases that don't need
 * them.
 */
abstract class BaseUseCasesAlarmClientListener : AlarmClient.AlarmClientListener {

    /**
     * Every listener callback except onUpdate gets an empty body here, so a subclass overrides
     * only the events it reacts to. onUpdate has no body in this class, so each subclass
     * implements it.
     */
    override fun <T : BaseRequest<*>> onNoConnection(request: T?) { /* No Op*/ }

    override fun onPollingStarted(bundle: Bundle?) { /*No Op*/ }

    override fun <T : BaseResponse> onUberPollingTimeout(response: T?, bundle: Bundle?) { /*No Op*/ }

    override fun <T : BaseResponse> onUberPollingSucceeded(response: T?, bundle: Bundle?) { /*No Op*/ }

    /**
     * Subclasses call super first; this body does nothing, so that call adds no behaviour.
     */
    override fun <T : BaseRequest<*>> onRequestFailed(requestClass: T, e: HttpException?) { /* No Op*/ }

    override fun onRequestFinished(bundle: Bundle?) { /*No Op*/ }

    override fun onRetryDialogConfirmed(callbackAction: String?) { /*No Op*/ }
}
