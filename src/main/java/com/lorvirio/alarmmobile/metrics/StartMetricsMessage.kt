/*
 * Wraps a metrics start event so a message consumer can handle it: handleBy passes the stored
 * event name and JSON lambda to the consumer's metrics recorder. Equality, hashing and the string
 * form all use both fields, so two messages match only when both fields are equal.
 */
package com.lorvirio.alarmmobile.metrics

class StartMetricsMessage(private val eventName: String, private val jsonLambda: JsonLambda) : Message {
    override fun handleBy(messageConsumer: MessageConsumer) {
        messageConsumer.metricsRecorder.recordStartEvent(eventName, jsonLambda)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StartMetricsMessage) return false

        if (eventName != other.eventName) return false
        if (jsonLambda != other.jsonLambda) return false

        return true
    }

    override fun hashCode(): Int {
        var result = eventName.hashCode()
        result = 31 * result + jsonLambda.hashCode()
        return result
    }

    override fun toString(): String {
        return "StartMetricsMessage(eventName=$eventName, jsonLambda=$jsonLambda)"
    }
}
