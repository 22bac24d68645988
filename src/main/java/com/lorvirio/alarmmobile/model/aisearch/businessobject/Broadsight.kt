/*
 * Holds a keywords string that defaults to empty when absent.
 */
package com.lorvirio.alarmmobile.model.aisearch.businessobject

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Broadsight(
  val keywords: String = ""
)
