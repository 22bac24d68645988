package com.lorvirio.alarmmobile.core.util

/**
 * The interface for an event pipe which suppresses incoming events.
 *
 * This includes all incoming events that were enqueued.
 */
internal class IgnoredPipe : EventPipe {

    /**
     * Events are dropped and never consumed.
     */
    override fun feed(event: EventConsumer) { }

    override fun feedback(): EventPipe {
        return this
    }

    override fun ignore(): EventPipe {
        return this
    }

    /**
     * Only close() leaves this state, switching to queueing. feedback() and ignore() stay here.
     */
    override fun close(): EventPipe {
        return ClosedEventPipe()
    }
}
