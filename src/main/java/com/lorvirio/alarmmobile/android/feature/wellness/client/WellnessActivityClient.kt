/*
 * Contract for requesting wellness activity data for an offset and a date, with results going to
 * an optional listener.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.client

import com.lorvirio.alarmmobile.android.feature.wellness.webservice.response.GetWellnessActivityResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import java.util.Date

interface WellnessActivityClient : AlarmClient {
    /**
     * The listener defaults to null, so callers may omit it.
     */
    fun doWellnessActivityRequest(offset: Int, requestedDate: Date, listener: BaseModelRequestListener<GetWellnessActivityResponse>? = null)
}
