/*
 * Energy usage response plus the graph image bytes, kept outside JSON.
 */
package com.lorvirio.alarmmobile.android.feature.energy.webservice.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetEnergyUsageImageResponse : GetEnergyUsageResponse() {
    /**
     * Transient, so the JSON adapter ignores it; lateinit, so reading it unset throws.
     */
    @Transient
    lateinit var rawBytes: ByteArray
}
