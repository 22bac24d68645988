/*
 * Moshi model for the entry and exit delay values; each field is read from its capitalized JSON
 * key and defaults to 0 when that key is absent from the body.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.webservice

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetEntryExitDelayResponse(@Json(name = "EntryDelay1") val entryDelay1: Long = 0,
                                @Json(name = "EntryDelay2") val entryDelay2: Long = 0,
                                @Json(name = "ExitDelay") val exitDelay: Long = 0,
                                @Json(name = "EntryDelay1Stay") val entryDelay1Stay: Long = 0,
                                @Json(name = "EntryDelay2Stay") val entryDelay2Stay: Long = 0,
                                @Json(name = "ExitDelayStay") val exitDelayStay: Long = 0) : BaseResponse()
