/*
 * Fills the cancelable-event layout from one event history item in two steps. The shared
 * updateView extension sets the main content using the primary date, then the secondary time view
 * is set from the secondary date.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.actionsheet

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.TimelineCancelableEventContentBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.updateView
import com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.model.SystemGroupEventHistoryItemPresentable
import com.lorvirio.alarmmobile.commonui.view.SimpleDividerItemDecoration

/**
 * View holder for cancelable timeline events in the action sheet
 */
@SuppressWarnings("MaxLineLength")
class EnterpriseTimelineActionSheetCancelableItemViewHolder(private val binding: TimelineCancelableEventContentBinding): RecyclerView.ViewHolder(binding.root), SimpleDividerItemDecoration.ExcludeSimpleDividerItemDecoration {
    fun bind(item: SystemGroupEventHistoryItemPresentable) {
        binding.updateView(item, true, item.primaryDateParsed)
        // This runs after updateView, so whatever updateView did to this view, the secondary
        // date's text, or its hiding, is what remains.
        binding.timelineCancelableEventSecondaryTime.displayTextOrHide(item.secondaryDateParsed)
    }
}
