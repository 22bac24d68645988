/*
 * Holds a Status code and a UTC DateTime value read from JSON, both optional.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response

import com.squareup.moshi.Json

data class MyCircleFeelingTile(
        @Json(name = "Status")
        var status: Int? = null,
        @Json(name = "DateTimeUtc")
        var dateTimeUtc: Long? = null
)
