/*
 * Holds one record linking a phone number to a caller ID and customer ID, with capitalized JSON
 * keys and empty-string defaults.
 */
package com.lorvirio.alarmmobile.android.feature.automaticcallerid.business

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CallerIDPhoneMapping(
        @Json(name = "PhoneNumber")
        var phoneNumber: String = "",
        @Json(name = "CallerId")
        var callerID: String = "",
        @Json(name = "CustomerId")
        var customerID: String = ""
)
