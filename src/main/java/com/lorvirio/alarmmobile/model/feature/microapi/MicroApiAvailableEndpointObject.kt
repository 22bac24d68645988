/*
 * Holds the Moshi-mapped list of available micro API routes and a token version, under the JSON
 * keys AvailableApis and TokenVersion, both defaulting to empty when absent.
 */
package com.lorvirio.alarmmobile.model.feature.microapi

import com.lorvirio.alarmmobile.util.toDelimitedJsonList
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * For the micro-api response listing the available micro APIs
 */
@JsonClass(generateAdapter = true)
data class MicroApiAvailableEndpointObject(
    @Json(name = "AvailableApis")
    var availableApis: List<MicroApiRoutingItem> = emptyList(),
    @Json(name = "TokenVersion")
    var tokenVersion: String = ""
) {
    companion object {
        /**
         * Each access builds a new instance, so callers never share one mutable empty object.
         */
        val emptyObject
            get() = MicroApiAvailableEndpointObject(emptyList(), "")
    }

    override fun toString(): String {
        return "MicroApiAvailableEndpointObject{" +
                "AvailableApis=" + availableApis.toDelimitedJsonList() +
                "', tokenVersion='" + tokenVersion +
                '}'.toString()
    }
}
