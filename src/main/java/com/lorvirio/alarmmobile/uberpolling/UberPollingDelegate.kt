/*
 * A listener, added through UberPollingManager.registerPollingDelegate, that receives lists of
 * polled UberPollItem values.
 */
package com.lorvirio.alarmmobile.uberpolling

import com.lorvirio.alarmmobile.uberpolling.model.UberPollItem

interface UberPollingDelegate {
    fun handlePollingResponse(pollingResponse: List<UberPollItem>)
}
