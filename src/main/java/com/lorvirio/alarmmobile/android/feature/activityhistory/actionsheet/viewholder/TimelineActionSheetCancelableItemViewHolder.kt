package com.lorvirio.alarmmobile.android.feature.activityhistory.actionsheet.viewholder

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.TimelineCancelableEventContentBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemPresentable
import com.lorvirio.alarmmobile.android.feature.activityhistory.updateView
import com.lorvirio.alarmmobile.android.feature.video.savedclips.util.SavedClipDateUtils
import com.lorvirio.alarmmobile.commonui.view.SimpleDividerItemDecoration

/**
 * View holder for cancelable timeline events in the action sheet: the event is shown expanded,
 * with its time formatted like the single-event rows of the sheet. No thumbnail is bound.
 */
class TimelineActionSheetCancelableItemViewHolder(
    private val binding: TimelineCancelableEventContentBinding
) : RecyclerView.ViewHolder(binding.root), SimpleDividerItemDecoration.ExcludeSimpleDividerItemDecoration {

    fun bind(item: EventHistoryItemPresentable) {
        binding.updateView(
            item,
            true,
            SavedClipDateUtils.getSavedClipFilterTimeFormatted(binding.root.context, item.eventDateParsed.time)
        )
    }
}
