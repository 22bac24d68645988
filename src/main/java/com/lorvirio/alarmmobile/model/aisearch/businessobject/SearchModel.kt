/*
 * Bundles a search context, the user's query text, the timestampWithOffsets string and two catalog
 * lists, defaulting to ACTIVITY and empty values.
 */
package com.lorvirio.alarmmobile.model.aisearch.businessobject

import com.lorvirio.alarmmobile.model.activityhistory.businessobject.ActivityFilterCategory

data class SearchModel(
  val context: SearchContext = SearchContext.ACTIVITY,
  val userQuery: String = "",
  val timestampWithOffsets: String = "",
  val catalog: List<ActivitySearchCatalog> = listOf(),
  val catalogMws: List<ActivityFilterCategory> = listOf()
)
