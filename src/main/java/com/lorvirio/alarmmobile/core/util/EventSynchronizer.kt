package com.lorvirio.alarmmobile.core.util

/**
 * A class used to synchronize the delivery of events.
 *
 * This class uses an [EventPipe] to manage whether to deliver or suppress the fed event
 */
class EventSynchronizer {
    private var pipe: EventPipe

    init {
        // Starts open, so events are delivered immediately until close() is called.
        this.pipe = OpenEventPipe()
    }

    @Synchronized
    fun feed(event: EventConsumer) {
        // Urgent events are consumed immediately with false, even while closed or ignored.
        if (event.isUrgent) {
            event.consume(false)
        } else {
            this.pipe.feed(event)
        }
    }

    @Synchronized
    fun close() {
        this.pipe = this.pipe.close()
    }

    @Synchronized
    fun feedback() {
        this.pipe = this.pipe.feedback()
    }

    @Synchronized
    fun ignore() {
        this.pipe = this.pipe.ignore()
    }

}
