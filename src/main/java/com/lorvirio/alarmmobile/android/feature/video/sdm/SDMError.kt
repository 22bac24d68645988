/*
 * Models the error body {"error":{"code","message","status"}} and exposes the nested fields
 * directly on the outer object.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SDMError(
    @Json(name = "error") val error : SDMErrorResults
) : NetworkError
{
    // The code arrives as a string; "404" gives 404, and a non-numeric string throws
    // NumberFormatException.
    val code: Int
        get() = error.code.toInt()
    val message: String
        get() = error.message
    val status: String
        get() = error.status

    @JsonClass(generateAdapter = true)
    data class SDMErrorResults(
        @Json(name = "code") val code: String,
        @Json(name = "message") val message: String,
        @Json(name = "status") val status:String
    )
}
