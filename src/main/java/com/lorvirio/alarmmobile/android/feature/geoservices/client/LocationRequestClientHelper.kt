/*
 * Builds the geo-services features request and recognizes its class name, so a client that queues
 * this request can also accept its updates. @JvmStatic lets Java call both methods directly on the
 * class.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.client

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetGeoServicesFeaturesRequest

/**
 * Class for less-verbose implementation of LocationRequestClient
 */
object LocationRequestClientHelper {

    @JvmStatic
    fun createGetGeoServicesFeaturesRequest(customerId: Int): GetGeoServicesFeaturesRequest {
        return GetGeoServicesFeaturesRequest(customerId)
    }

    @JvmStatic
    fun isUpdateRelevant(className: String?): Boolean {
        // Compares canonical names; a null className gives false.
        return className == GetGeoServicesFeaturesRequest::class.java.canonicalName
    }

}
