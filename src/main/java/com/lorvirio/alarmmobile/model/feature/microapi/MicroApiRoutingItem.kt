/*
 * Holds one routing entry: a base endpoint, a service code kept as a plain Int rather than the
 * enum, an encoded JWT and its expiry time. Every field has a default, so the JSON adapter can
 * build an item when keys are missing.
 */
package com.lorvirio.alarmmobile.model.feature.microapi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class MicroApiRoutingItem(
    @Json(name = "BaseApiEndpoint") var baseApiEndpoint: String = "",
    @Json(name = "MicroApiEnum") var microApiEnum: Int = MicroApiEnum.NotSet.value,
    @Json(name = "EncodedJwtToken") var encodedJwtToken: String = "",
    @Json(name = "JwtExpirationTimeUtc") var jwtExpirationTimeUtc: java.util.Date = java.util.Date()
)  {
    override fun toString(): String{
        return "MicroApiRoutingItem{BaseApiEndpoint=" + baseApiEndpoint+ "', MicroApiEnum='" + microApiEnum + ", EncodedJwtToken='" + encodedJwtToken + "', JwtExpirationTimeUtc='" + jwtExpirationTimeUtc + "}";

    }

    companion object
}
