/*
 * Each instance forwards every IRequestProcessor call to the processor that the holder returned
 * when that instance was constructed.
 */
package com.lorvirio.alarmmobile.model.shared.webservice

import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

/**
 * Delegates to the [IRequestProcessor] supplied by [RequestProcessorHolder].
 */
@Suppress("MemberVisibilityCanBePrivate")
class RequestProcessor : IRequestProcessor by RequestProcessorHolder.requestProcessor {
    val retryDelay = 5000L

    private companion object
}
