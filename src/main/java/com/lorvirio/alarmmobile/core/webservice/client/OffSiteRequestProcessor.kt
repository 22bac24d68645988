package com.lorvirio.alarmmobile.core.webservice.client

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Off-site outage source passed to every request and failure consumer.
 */
interface OffSiteRequestProcessor {

    fun getOffSiteOutageStatus(): OffSiteOutageStatus

    companion object {
        // Shared flag for an off-site outage.
        val outageFlag = AtomicBoolean()
    }
}
