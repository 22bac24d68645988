/*
 * Work item for the looper; each implementation acts by calling into the consumer passed to
 * handleBy, mostly through its recorder.
 */
package com.lorvirio.alarmmobile.metrics

interface Message {
    fun handleBy(messageConsumer: MessageConsumer)
}
