/*
 * Holds one key, integer type code and value triple, read from JSON or XML, with empty-string and
 * -1 defaults.
 */
package com.lorvirio.alarmmobile.model.feature.optional.apptentive

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomData(
        @Json(name = "Key")
        var key: String = "",

        @Json(name = "Type")
        var type: Int = -1,

        @Json(name = "Value")
        var value: String = ""
)
