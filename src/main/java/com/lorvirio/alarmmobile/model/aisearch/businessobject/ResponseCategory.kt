/*
 * Pairs a category id with event type, device and user id lists, each empty by default.
 */
package com.lorvirio.alarmmobile.model.aisearch.businessobject

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseCategory(
  val categoryId: String = "",
  val eventTypes: List<String> = emptyList(),
  val deviceIds: List<String> = emptyList(),
  val userIds: List<String> = emptyList()
)
