/*
 * Holds the one recorder that messages act on; consume lets each message dispatch itself against
 * this consumer.
 */
package com.lorvirio.alarmmobile.metrics

class MessageConsumer {

    val metricsRecorder = MetricsRecorder()

    fun consume(message: Message) {
        message.handleBy(this)
    }
}
