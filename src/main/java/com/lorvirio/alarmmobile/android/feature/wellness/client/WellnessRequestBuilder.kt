/*
 * Declares how the wellness activity and behavior requests are built; both take an offset, and the
 * activity request also takes the date it asks for.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.client

import com.lorvirio.alarmmobile.android.feature.wellness.webservice.request.WellnessActivityRequest
import com.lorvirio.alarmmobile.android.feature.wellness.webservice.request.WellnessBehaviorRequest
import java.util.Date

/**
 * Builds the wellness requests the clients send.
 */
interface WellnessRequestBuilder {
    fun buildWellnessActivityRequest(offset: Int, requestedDate: Date): WellnessActivityRequest

    fun buildWellnessBehaviorRequest(offset: Int): WellnessBehaviorRequest
}
