/*
 * Implements every callback of the alarm client listener with an empty body, so connection loss,
 * request failures, polling results, retries and updates are all ignored.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.client

import android.os.Bundle
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * Because each body is empty, a client given this listener reports nothing through callbacks, and
 * the caller gets results only from the values its requests return.
 */
class MyCircleLinkNavigationDummyRequestListener : AlarmClient.AlarmClientListener {
    override fun <T : BaseRequest<*>> onNoConnection(request: T) {}
    override fun onPollingStarted(bundle: Bundle) {}
    override fun <T : BaseRequest<*>> onRequestFailed(request: T, exception: HttpException?) {}
    override fun onRequestFinished(bundle: Bundle) {}
    override fun onRetryDialogConfirmed(sessionName: String) {}
    override fun <T : BaseResponse> onUberPollingSucceeded(response: T, bundle: Bundle) {}
    override fun <T : BaseResponse> onUberPollingTimeout(response: T, bundle: Bundle) {}
    override fun <T : BaseResponse> onUpdate(response: T, bundle: Bundle) {}
}
