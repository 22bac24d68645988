/*
 * Holds a provider function for the shared request processor. init must run before any read,
 * because reading an unset lateinit throws, and every read calls the provider again.
 */
package com.lorvirio.alarmmobile.model.shared.webservice

import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

object RequestProcessorHolder {
    private lateinit var provider: () -> IRequestProcessor
    internal val requestProcessor: IRequestProcessor get() = provider()

    /**
     * Sets the provider delegate function for injecting [IRequestProcessor]
     */
    fun init(provider: () -> IRequestProcessor) {
        this.provider = provider
    }
}
