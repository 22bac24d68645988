/*
 * Builds the care receiver data request through an open class, so the construction step can be
 * overridden or swapped out by a subclass.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.client

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.GetAmbientCareReceiverDataRequest

open class FamilyCircleRequestBuilder {
    fun buildGetAmbientCareReceiverDataRequest(low: Int, high: Int): GetAmbientCareReceiverDataRequest {
        return GetAmbientCareReceiverDataRequest(low, high)
    }
}
