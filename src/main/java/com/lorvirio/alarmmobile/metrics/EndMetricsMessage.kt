/*
 * Queued message that adds the end-time writer to a started event and marks it ended, so the next
 * send includes it.
 */
package com.lorvirio.alarmmobile.metrics

data class EndMetricsMessage(private val eventName: String, private val jsonLambda: JsonLambda) : Message {

    override fun handleBy(messageConsumer: MessageConsumer) {
        messageConsumer.metricsRecorder.recordEndEvent(eventName, jsonLambda)
    }
}
