package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

/**
 * The AI search summary shown at the top of the timeline. A data class, so two timeline summary
 * items with the same text are the same item.
 */
data class AiSearchSummaryModel(
    val summary: String
)
