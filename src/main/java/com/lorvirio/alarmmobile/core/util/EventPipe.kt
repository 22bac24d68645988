/*
 * A pipe state; each transition returns the pipe that replaces it.
 */
package com.lorvirio.alarmmobile.core.util

internal interface EventPipe {
    fun feed(event: EventConsumer)
    fun feedback(): EventPipe
    fun ignore(): EventPipe
    fun close(): EventPipe
}
