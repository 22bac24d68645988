/*
 * Queued message that records an event's end time and then lets an optional reporter inspect the
 * same recorder on the looper thread.
 */
package com.lorvirio.alarmmobile.metrics

data class EndMetricsSignalMessage(
    private val eventName: String,
    private val jsonLambda: JsonLambda,
    private val signalMetricsReporter: SignalMetricsReporter?
) : Message {

    override fun handleBy(messageConsumer: MessageConsumer) {
        messageConsumer.metricsRecorder.recordEndEvent(eventName, jsonLambda)
        // This runs after the end is recorded, so the reporter already sees the event marked
        // ended; a null reporter skips the step.
        signalMetricsReporter?.report(messageConsumer.metricsRecorder)
    }
}
