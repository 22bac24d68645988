package com.galvavel.leafble.utilities

import com.galvavel.leafble.WlBluetoothEvent
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest

internal object BleEventBus {

    /**
     * No replay or buffer, so events published with no subscriber are dropped, and publish
     * suspends until subscribers take each event.
     */
    private val mutableEvents = MutableSharedFlow<WlBluetoothEvent>()
    private val events: SharedFlow<WlBluetoothEvent> = mutableEvents.asSharedFlow()

    internal suspend fun publish(event: WlBluetoothEvent) {
        mutableEvents.emit(event)
    }

    /**
     * Suspends until the calling coroutine is cancelled, because collecting a shared flow never
     * completes.
     */
    suspend fun subscribe(onEvent: (WlBluetoothEvent) -> Unit) {
        events.collectLatest {
            // Before consuming event we need to check if this coroutine was canceled
            // of not. This step is optional and depends on users needs
            currentCoroutineContext().ensureActive()
            onEvent(it)
        }
    }
}
