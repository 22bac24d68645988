package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import java.util.Date

/**
 * The date range the saved clips are filtered to.
 */
data class SavedClipsFilterTimeFrame(
    val startDate: Date,
    val endDate: Date
)
