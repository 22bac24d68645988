/*
 * A deliverable event; its flag is true only when released by a closed pipe.
 */
package com.lorvirio.alarmmobile.core.util

interface EventConsumer {
    fun consume(feedbackConsumed: Boolean)
    val isUrgent: Boolean
}
