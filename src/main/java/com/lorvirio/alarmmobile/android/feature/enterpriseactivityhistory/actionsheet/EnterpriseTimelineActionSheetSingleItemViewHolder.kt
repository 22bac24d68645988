/*
 * Fills the single-event layout from one event history item plus an optional thumbnail URL. The
 * shared updateSingleEventView extension receives the item, the URL, a fixed set of view params,
 * the item's customerId and its primary date. The secondary time view is set afterwards.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.actionsheet

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.TimelineSingleEventContentBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.TimelineEventViewParams
import com.lorvirio.alarmmobile.android.feature.activityhistory.updateSingleEventView
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.model.SystemGroupEventHistoryItemPresentable
import com.lorvirio.alarmmobile.commonui.view.SimpleDividerItemDecoration
import com.lorvirio.alarmmobile.util.images.ImageUrl

/**
 * View holder for single (non-cancelable) timeline events in the action sheet
 */
@SuppressWarnings("MaxLineLength")
class EnterpriseTimelineActionSheetSingleItemViewHolder(private val binding: TimelineSingleEventContentBinding): RecyclerView.ViewHolder(binding.root), SimpleDividerItemDecoration.ExcludeSimpleDividerItemDecoration{
    fun bind(item: SystemGroupEventHistoryItemPresentable, url: ImageUrl?) {
        binding.updateSingleEventView(
            item,
            url,
            TimelineEventViewParams(null, false, null, false, true, false, false, false),
            item.customerId,
            item.primaryDateParsed
        )
        // Runs last, so the secondary date's text, or its hiding, overrides anything the call
        // above set on this view.
        binding.timelineSingleEventSecondaryTime.displayTextOrHide(item.secondaryDateParsed)
    }
}
