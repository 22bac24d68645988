/*
 * Declares the callback that reports a chosen timeline event, together with its image URL or null
 * when there is none.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.presenter

import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemContract
import com.lorvirio.alarmmobile.util.images.ImageUrl

interface SelectableEventHistoryTimelinePresenter {
    fun onEventSelected(eventHistoryItem: EventHistoryItemContract, imageUrl: ImageUrl?)
}
