package com.lorvirio.alarmmobile.core.websocket

import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import rx.subjects.PublishSubject

/**
 * A web socket connection that publishes the messages it receives.
 */
interface IWebSocketClient {
    val messagePublisher: PublishSubject<SocketMessage>

    var shouldStopWhenBackgrounded: Boolean

    /**
     * [eagerExecution] is true only for a reconnect, so the listener hears of it.
     */
    fun connect(eagerExecution: Boolean = false)

    /**
     * With [unsubscribeFromLifecycles] false the client keeps following the app lifecycle, so
     * coming back to the foreground connects it again.
     */
    fun disconnect(unsubscribeFromLifecycles: Boolean = false)
}
