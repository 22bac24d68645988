/*
 * Links one car screen type with one client type and acts as that client's listener.
 * onCreateCalled and onDestroyCalled must be called as a pair to register and unregister with the
 * client. The default callbacks redraw the screen or show a no-connection message, and overrides
 * of the @CallSuper ones must call the default. All other callbacks do nothing, so implementers
 * override only the ones they need.
 */
package com.lorvirio.alarmmobile.android.feature.auto.presenter

import android.os.Bundle
import androidx.annotation.CallSuper
import com.lorvirio.alarmmobile.android.feature.auto.screen.AlarmCarScreen
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

interface AlarmCarPresenter<S : AlarmCarScreen, C : AlarmClient> : AlarmClient.AlarmClientListener {
    val screen: S
    val client: C

    // region life cycle

    fun onCreateCalled() {
        // Reading client here also triggers any lazy creation of the client in the implementing
        // class.
        client.registerAsDelegate()
    }

    fun onDestroyCalled() {
        client.unregisterFromDelegates()
    }

    // endregion

    // region client listener

    @CallSuper
    override fun onPollingStarted(bundle: Bundle?) {
        // Invalidating makes the screen rebuild its template, so the loading state can appear.
        screen.invalidateScreen()
    }

    override fun onRequestFinished(bundle: Bundle?) {}

    @CallSuper
    override fun <T : BaseResponse> onUberPollingTimeout(response: T?, bundle: Bundle?) {
        // Redraws after a timeout so the screen stops showing a stale polling state.
        screen.invalidateScreen()
    }

    override fun <T : BaseResponse> onUberPollingSucceeded(response: T?, bundle: Bundle?) {}

    override fun <T : BaseRequest<*>> onRequestFailed(requestClass: T, e: HttpException?) {}

    @CallSuper
    override fun <T : BaseRequest<*>> onNoConnection(request: T?) {
        screen.showNoConnectionMessage()
    }

    override fun onRetryDialogConfirmed(s: String?) {}

    // endregion
}
