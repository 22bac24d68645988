package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.model

/**
 * Simple data class for representing date string header models in the [NotesRecyclerView].  Used primarily for
 * displaying timestamps within the RecyclerView for each note item.
 */
data class DateModel(
        val timestamp: String,
        private val isDisabled: Boolean = false
) : TimelineListItem(
        id = timestamp,
        isItemDisabled = isDisabled
)
