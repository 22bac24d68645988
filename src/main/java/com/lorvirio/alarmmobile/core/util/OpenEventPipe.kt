package com.lorvirio.alarmmobile.core.util

/**
 * The interface for an open pipe.
 *
 * This pipe is to handle deliver or suppress events. Events are processed as they come in.
 */
internal class OpenEventPipe : EventPipe {

    override fun feed(event: EventConsumer) {
        // Delivered immediately with false, since nothing was held back.
        event.consume(false)
    }

    override fun feedback(): EventPipe {
        return this
    }

    override fun ignore(): EventPipe {
        // From here, events are dropped until close() is called.
        return IgnoredPipe()
    }

    override fun close(): EventPipe {
        return ClosedEventPipe()
    }
}
