package com.lorvirio.alarmmobile.core.webservice.client

import com.lorvirio.alarmmobile.core.util.EventConsumer

import kotlin.NotImplementedError

/**
 * A special [EventConsumer] object class to signal we want the consumer to stop.
 */
class ConsumerPoison(override val isUrgent: Boolean = true) : EventConsumer {
    /**
     * The loops match the poison by identity and exit before feeding it, so this is not reached
     * from them.
     */
    override fun consume(value: Boolean) {
        throw NotImplementedError("consume should never be called on the poison object.")
    }
}
