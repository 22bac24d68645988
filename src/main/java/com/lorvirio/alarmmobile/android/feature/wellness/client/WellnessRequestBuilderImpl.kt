/*
 * Default WellnessRequestBuilder used by both wellness clients; each method wraps its arguments in
 * a new request object without validating or altering them.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.client

import com.lorvirio.alarmmobile.android.feature.wellness.webservice.request.WellnessActivityRequest
import com.lorvirio.alarmmobile.android.feature.wellness.webservice.request.WellnessBehaviorRequest
import java.util.Date

class WellnessRequestBuilderImpl : WellnessRequestBuilder {
    override fun buildWellnessActivityRequest(offset: Int, requestedDate: Date): WellnessActivityRequest {
        return WellnessActivityRequest(offset, requestedDate)
    }

    override fun buildWellnessBehaviorRequest(offset: Int): WellnessBehaviorRequest {
        // The behavior request takes only the offset.
        return WellnessBehaviorRequest(offset)
    }
}
