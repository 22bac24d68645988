package com.lorvirio.alarmmobile.core.webservice.client

import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest

/**
 * Persistent storage of the requests still queued in the request processor, so postponed requests
 * survive a restart.
 */
interface RequestProcessorAdapter {
    fun getRequests(): List<BaseRequest<*>>

    fun saveRequests(requests: List<BaseRequest<*>>)

    fun clearRequests()
}
