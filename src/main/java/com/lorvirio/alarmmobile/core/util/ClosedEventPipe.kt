package com.lorvirio.alarmmobile.core.util

import java.util.LinkedList
import java.util.Queue

/**
 * The interface for the closed pipe.
 *
 * This pipe is to handle deliver or suppress events. All events are enqueued and only fed back once [feedback]
 * is called.
 */
internal class ClosedEventPipe : EventPipe {

    /**
     * Events wait here in arrival order until feedback() delivers them or ignore() drops them.
     */
    private val queue: Queue<EventConsumer> = LinkedList()

    override fun feed(event: EventConsumer) {
        this.queue.add(event)
    }

    override fun feedback(): EventPipe {
        return consumeEvents(true)
    }

    override fun ignore(): EventPipe {
        // Queued events are dropped without consume() ever being called on them.
        this.queue.clear()
        return IgnoredPipe()
    }

    private fun consumeEvents(feedback: Boolean): OpenEventPipe {
        val eventsLeftInQueue = this.queue.size
        // The count is read before draining, so an event added during consume() is not delivered
        // in this pass.
        for (i in 0 until eventsLeftInQueue) {
            val temp = this.queue.remove()
            temp.consume(feedback)
        }
        return OpenEventPipe()
    }

    override fun close(): EventPipe {
        return this
    }
}
