/*
 * Moshi model for an error body whose "detail" text defaults to empty.
 */
package com.lorvirio.alarmmobile.core.webservice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClientErrorResponse(@Json(name = "detail") val errorMessage: String = "")
