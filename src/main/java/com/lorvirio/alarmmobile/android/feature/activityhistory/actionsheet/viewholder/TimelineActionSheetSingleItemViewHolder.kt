/*
 * Shows one timeline event in the action sheet's single-event layout by passing the item, its
 * thumbnail URL and a formatted time to the shared updateSingleEventView extension. The holder
 * also implements the marker that excludes it from the simple divider decoration.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.viewholder

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.TimelineSingleEventContentBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.TimelineEventViewParams
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemPresentable
import com.lorvirio.alarmmobile.android.feature.activityhistory.updateSingleEventView
import com.lorvirio.alarmmobile.android.feature.video.savedclips.util.SavedClipDateUtils
import com.lorvirio.alarmmobile.commonui.view.SimpleDividerItemDecoration
import com.lorvirio.alarmmobile.util.images.ImageUrl

class TimelineActionSheetSingleItemViewHolder(
    private val binding: TimelineSingleEventContentBinding
) : RecyclerView.ViewHolder(binding.root), SimpleDividerItemDecoration.ExcludeSimpleDividerItemDecoration {

    fun bind(
        item: EventHistoryItemPresentable,
        url: ImageUrl?
    ) {
        binding.updateSingleEventView(
            item = item,
            thumbnailUrl = url,
            viewParams = TimelineEventViewParams(
                presenter = null,
                inlineVideoClipHelper = null
            ),
            formattedTime = SavedClipDateUtils.getSavedClipFilterTimeFormatted(
                binding.root.context, item.eventDateParsed.time
            )
        )
    }
}
