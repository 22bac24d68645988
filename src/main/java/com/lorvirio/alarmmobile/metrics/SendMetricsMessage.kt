/*
 * Queued request that, on the looper thread, packs device info and the ended records into one
 * payload and passes it to the callback.
 */
package com.lorvirio.alarmmobile.metrics

data class SendMetricsMessage(
    private val jsonLambda: JsonLambda,
    private val metricsSenderCallback: MetricsSenderCallback
) : Message {

    override fun handleBy(messageConsumer: MessageConsumer) {
        messageConsumer.metricsRecorder.sendMetrics(jsonLambda, metricsSenderCallback)
    }
}
