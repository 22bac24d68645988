/*
 * Two search contexts, each paired with a fixed string value.
 */
package com.lorvirio.alarmmobile.model.aisearch.businessobject

enum class SearchContext(val value: String) {
  ACTIVITY("Activity"),
  VIDEO("Video");

  companion object
}
