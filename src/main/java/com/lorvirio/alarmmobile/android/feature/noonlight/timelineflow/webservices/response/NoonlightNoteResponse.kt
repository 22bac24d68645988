/*
 * Holds one decoded note entry; every field has a default, so any absent key leaves that default
 * in place.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NoonlightNoteResponse(
  val contextMessage: String = "",
  val createTimeUtc: String = "",
  val isMarkedAsImportant: Boolean = false,
  val noonlightCustomerContextId: Int = -1
)
