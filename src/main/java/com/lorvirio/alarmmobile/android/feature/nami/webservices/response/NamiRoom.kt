/*
 * Holds one room as parsed from JSON: required id and name, plus createdAt and updatedAt, which
 * may be null.
 */
package com.lorvirio.alarmmobile.android.feature.nami.webservices.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NamiRoom(
  @Json(name = "id")
  val id: String,

  @Json(name = "name")
  val name: String,

  @Json(name = "createdAt")
  val createdAt: String?,

  @Json(name = "updatedAt")
  val updatedAt: String?
)
