/*
 * Queued message that, on the looper thread, adds extra parameter writers to an event that was
 * already started in the consumer's recorder.
 */
package com.lorvirio.alarmmobile.metrics

data class EmbedMetricsMessage(private val eventName: String, private val jsonLambda: JsonLambda) : Message {

    override fun handleBy(messageConsumer: MessageConsumer) {
        messageConsumer.metricsRecorder.recordEventParams(eventName, jsonLambda)
    }
}
