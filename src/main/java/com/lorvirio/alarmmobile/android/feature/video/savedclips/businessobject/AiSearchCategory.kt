package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

/**
 * Category of an AI search result.
 */
enum class AiSearchCategory {
    /**
     * A when over this enum needs both entries to be exhaustive.
     */
    TOP_RESULTS,
    EXPLORE_MORE,
}
