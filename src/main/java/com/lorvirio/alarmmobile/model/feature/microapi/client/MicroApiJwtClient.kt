/*
 * Adds a single micro API info request to the AlarmClient contract.
 */
package com.lorvirio.alarmmobile.model.feature.microapi.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface MicroApiJwtClient : AlarmClient {

    fun doGetMicroApiInfoRequest()
}
