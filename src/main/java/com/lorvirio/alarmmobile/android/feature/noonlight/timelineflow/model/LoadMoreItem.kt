package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.model

/**
 * Simple data object for displaying a view to load more items within the [NotesRecyclerView].  This assists with
 * allowing the user to load more notes/dispatches beyond those already displayed.
 */
data object LoadMoreItem : TimelineListItem(
        isItemDisabled = false,
        id = "load_more_items_id"
)
