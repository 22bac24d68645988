/*
 * Contract for requesting wellness behavior data by offset, with results going to an optional
 * listener.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.client

import com.lorvirio.alarmmobile.android.feature.wellness.webservice.response.GetWellnessBehaviorResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

interface WellnessBehaviorClient : AlarmClient {
    /**
     * The listener defaults to null, so callers may leave it out.
     */
    fun doWellnessBehaviorRequest(offset: Int, listener: BaseModelRequestListener<GetWellnessBehaviorResponse>? = null)
}
