/*
 * Lists the sort orders for AI search results, each holding a string resource id for its label.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import com.lorvirio.alarmmobile.android.R

enum class SavedClipAiSearchResultSortingOption(val text: Int) {
    BY_RELEVANCE(R.string.saved_clip_sorting_most_relevant),
    BY_TIME(R.string.saved_clip_sorting_most_recent)
}
